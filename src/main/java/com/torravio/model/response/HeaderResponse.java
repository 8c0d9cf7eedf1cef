/*
 * Adds one string, token, to BaseResponse, with a getter and setter; it stays null until set.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 设置头像后回复
 */
public class HeaderResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
