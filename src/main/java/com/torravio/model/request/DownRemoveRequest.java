/*
 * Request parameters carrying one int, did, which is 0 until setDid stores a value.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 下载删除
 */
public class DownRemoveRequest extends RequestParams {

    int did;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }
}
