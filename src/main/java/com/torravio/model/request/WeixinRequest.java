/*
 * Request parameters carrying one String weixin, stored unchanged as passed to setWeixin, null
 * included.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 微信号
 */
public class WeixinRequest extends RequestParams {

    //微信号
    String weixin;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
