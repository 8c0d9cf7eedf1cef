/*
 * Paged request adding one String type, null until set; it has the same shape as FindSubRequest.
 */
package com.torravio.model.request;

/**
 * 类型
 */
public class TypeRequest extends PageRequest {

    //板块
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
