/*
 * Paged request adding a String type, documented as the board, null until it is set.
 */
package com.torravio.model.request;

/**
 * 子板块数据
 */
public class FindSubRequest extends PageRequest {

    //板块
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
