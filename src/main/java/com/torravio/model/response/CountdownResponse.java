/*
 * Response holding nine private fields, eight String and one int, each exposed through a getter
 * and setter pair with no logic between them.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 倒数信息
 */
public class CountdownResponse extends BaseResponse {
    private String img;
    /**
     * The jump-prefixed fields (jumpimg, jumptitle, jumptomall, jumpurl) are separate values;
     * setting one leaves the others untouched.
     */
    private String jumpimg;
    private String jumptitle;
    /**
     * jumptomall is the only int here, so it defaults to 0 while every String field defaults to
     * null when never set.
     */
    private int jumptomall;
    private String jumpurl;
    /**
     * mallimg is independent of jumptomall; nothing in the class ties this image to that int.
     */
    private String mallimg;
    private String msg;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getJumpimg() {
        return jumpimg;
    }

    public String getJumptitle() {
        return jumptitle;
    }

    public int getJumptomall() {
        return jumptomall;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getMallimg() {
        return mallimg;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJumpimg(String jumpimg) {
        this.jumpimg = jumpimg;
    }

    public void setJumptitle(String jumptitle) {
        this.jumptitle = jumptitle;
    }

    public void setJumptomall(int jumptomall) {
        this.jumptomall = jumptomall;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setMallimg(String mallimg) {
        this.mallimg = mallimg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
