/*
 * Response holding a previous and a next entry, each as an int findid, a title and a url, plus an
 * int current index and total count, all through plain getters and setters.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 上一个和下一个
 */
public class PreAndNextResponse extends BaseResponse {
    /**
     * currentindex and totalcount are stored as received; the class never checks that currentindex
     * falls below totalcount.
     */
    private int currentindex;
    /**
     * nextfindid and prefindid are ints that default to 0 when never set, which a caller cannot
     * tell apart from a stored 0.
     */
    private int nextfindid;
    private String nexttitle;
    private String nexturl;
    private int prefindid;
    private String pretitle;
    private String preurl;
    private int totalcount;

    public int getCurrentindex() {
        return currentindex;
    }

    public int getNextfindid() {
        return nextfindid;
    }

    public String getNexttitle() {
        return nexttitle;
    }

    public String getNexturl() {
        return nexturl;
    }

    public int getPrefindid() {
        return prefindid;
    }

    public String getPretitle() {
        return pretitle;
    }

    public String getPreurl() {
        return preurl;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }

    public void setNextfindid(int nextfindid) {
        this.nextfindid = nextfindid;
    }

    public void setNexttitle(String nexttitle) {
        this.nexttitle = nexttitle;
    }

    public void setNexturl(String nexturl) {
        this.nexturl = nexturl;
    }

    public void setPrefindid(int prefindid) {
        this.prefindid = prefindid;
    }

    public void setPretitle(String pretitle) {
        this.pretitle = pretitle;
    }

    public void setPreurl(String preurl) {
        this.preurl = preurl;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
