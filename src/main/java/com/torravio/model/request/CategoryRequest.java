/*
 * Request parameters carrying a single String type, which stays null until setType is called.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 课程分类
 */
public class CategoryRequest extends RequestParams {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
