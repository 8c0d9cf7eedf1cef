/*
 * Parameter object that extends RequestParams with an account and a password for login. The values
 * are stored as given, with no checks.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 登录
 */
public class LoginRequest extends RequestParams {

    String useraccount;
    String password;

    public String getPassword() {
        return password;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }
}
