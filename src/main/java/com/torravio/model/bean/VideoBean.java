/*
 * Record of one video of a series; playurl and url together decide whether the video is played or
 * opened as a page.
 */
package com.torravio.model.bean;

/**
 * One video of a series ("video/list"). A non-blank playurl is played, otherwise url is opened
 * as a page.
 */
public class VideoBean {

    private String title;

    private String imgurl;

    /**
     * Takes precedence: when both fields are set, the video is played rather than opened.
     */
    private String playurl;

    private String url;

    private int live;

    public String getImgurl() { return imgurl;}

    public int getLive() { return live;}

    public String getPlayurl() { return playurl;}

    public String getTitle() { return title;}

    public String getUrl() { return url;}

    public void setImgurl(String imgurl) { this.imgurl = imgurl;}

    public void setLive(int live) { this.live = live;}

    public void setPlayurl(String playurl) { this.playurl = playurl;}

    public void setTitle(String title) { this.title = title;}

    public void setUrl(String url) { this.url = url;}
}
