/*
 * Request parameters pairing two ints, tid and rid, both 0 until set; either can be set first, and
 * nothing checks one against the other.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 选择答案
 */
public class SelectAnswerRequest extends RequestParams {

    int tid;
    int rid;

    public int getRid() {
        return rid;
    }

    public int getTid() {
        return tid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
