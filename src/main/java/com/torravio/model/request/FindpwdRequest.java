/*
 * Parameter object that extends RequestParams with a phone number and a password for the
 * find-password request; it has no logic.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 找回密码
 */
public class FindpwdRequest extends RequestParams {

    String phone;
    String password;

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
