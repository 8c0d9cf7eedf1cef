/*
 * Serializable record of one comment, carried inside a CircleReplyBean's comment list, with
 * getters and setters only.
 */
package com.torravio.model.bean;

import java.io.Serializable;

/**
 * One comment on a reply ("circlecomment/list"): user uid1 (uname1) answering uname2.
 * Serializable because CircleReplyBean carries a list of them through an Intent.
 */
public class CircleReplyCommentBean implements Serializable {

    /**
     * Only the commenting user has an id; the answered user is known by name alone, through
     * uname2.
     */
    private int uid1;

    private String uname1;

    private String uname2;

    private String content;

    private String time;

    private String urls;

    public String getContent() { return content;}

    public String getTime() { return time;}

    public int getUid1() { return uid1;}

    public String getUname1() { return uname1;}

    public String getUname2() { return uname2;}

    public String getUrls() { return urls;}

    public void setContent(String content) { this.content = content;}

    public void setTime(String time) { this.time = time;}

    public void setUid1(int uid1) { this.uid1 = uid1;}

    public void setUname1(String uname1) { this.uname1 = uname1;}

    public void setUname2(String uname2) { this.uname2 = uname2;}

    public void setUrls(String urls) { this.urls = urls;}
}
