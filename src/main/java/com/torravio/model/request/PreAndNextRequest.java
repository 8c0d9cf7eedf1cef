/*
 * Request parameters carrying one int findid, 0 until set; FindOffsetRequest holds the same field
 * plus an offset.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 上一个和下一个
 */
public class PreAndNextRequest extends RequestParams {

    int findid;

    public int getFindid() {
        return findid;
    }

    public void setFindid(int findid) {
        this.findid = findid;
    }
}
