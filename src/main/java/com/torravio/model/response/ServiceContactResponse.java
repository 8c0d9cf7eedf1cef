/*
 * Response holding four private String contact fields, phone, qq, taobao and weixin, each null
 * until set and read through its own getter.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 客服联系方式
 */
public class ServiceContactResponse extends BaseResponse {
    /**
     * phone is a String, so any formatting in the value is kept exactly as given.
     */
    private String phone;
    private String qq;
    private String taobao;
    private String weixin;

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getTaobao() {
        return taobao;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
