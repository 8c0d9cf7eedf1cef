/*
 * Request parameters carrying one int sex, stored without a range check and 0 until set.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 设置性别
 */
public class SexRequest extends RequestParams {

    //性别
    int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
