/*
 * Holds the three values of a collect request in package-private fields with getters and setters,
 * on top of RequestParams.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 收藏
 */
public class CollectAddRequest extends RequestParams {

    int scid;
    String scname;
    String scurl;

    public int getScid() {
        return scid;
    }

    public String getScname() {
        return scname;
    }

    public String getScurl() {
        return scurl;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public void setScname(String scname) {
        this.scname = scname;
    }

    public void setScurl(String scurl) {
        this.scurl = scurl;
    }
}
