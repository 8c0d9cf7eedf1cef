/*
 * Holds the phone number and password of a registration as two plain strings with a getter and
 * setter each; both are null until set.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 注册
 */
public class RegisterRequest extends RequestParams {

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
