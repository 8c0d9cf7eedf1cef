/*
 * Request parameters carrying one String signature, stored unchanged as passed to the setter, null
 * included.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 设置签名
 */
public class SignatureRequest extends RequestParams {

    //签名
    String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
