/*
 * Request parameters carrying one String password, stored unchanged as passed to the setter, null
 * included.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 设置密码
 */
public class PasswordRequest extends RequestParams {

    //密码
    String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
