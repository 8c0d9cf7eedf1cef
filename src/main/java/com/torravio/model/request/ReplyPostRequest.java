/*
 * Mutable holder for a posted reply: String content and uid, int hasimage and tid, each with a
 * plain getter and setter.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 发布回复
 */
public class ReplyPostRequest extends RequestParams {

    String content;
    int hasimage;

    int tid;
    /**
     * uid is a String while tid is an int, so the two ids are set with different types.
     */
    String uid;

    public String getContent() {
        return content;
    }

    public int getHasimage() {
        return hasimage;
    }

    public int getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasimage(int hasimage) {
        this.hasimage = hasimage;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
