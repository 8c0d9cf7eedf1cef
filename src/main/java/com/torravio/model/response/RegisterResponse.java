/*
 * Carries a single token string on top of BaseResponse's fields; it is null until its setter runs.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 注册和登录后回复
 */
public class RegisterResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
