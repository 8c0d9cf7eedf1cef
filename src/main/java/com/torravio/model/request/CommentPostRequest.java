/*
 * Mutable holder for a posted comment: String content and fromid, plus int hasimage, rid and toid,
 * each with its own getter and setter.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 发布回复评论
 */
public class CommentPostRequest extends RequestParams {

    /**
     * content stays null if unset, while the int fields below default to 0.
     */
    String content;
    String fromid;
    /**
     * hasimage is an int, not a boolean, so any integer the caller sets is kept as is.
     */
    int hasimage;
    int rid;
    int toid;

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public int getHasimage() {
        return hasimage;
    }

    public int getRid() {
        return rid;
    }

    public int getToid() {
        return toid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setHasimage(int hasimage) {
        this.hasimage = hasimage;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setToid(int toid) {
        this.toid = toid;
    }
}
