/*
 * Serializable record of one circle theme holding its author, text, images and counters. It is set
 * field by field and read back through getters, with no logic of its own.
 */
package com.torravio.model.bean;

import java.io.Serializable;

/**
 * One theme (post or question) of the circle ("circletheme/list"). Serializable because it
 * travels in an Intent. solve is 0 while a question is open, otherwise the id of the accepted
 * reply; urls is a ";"-separated list of image urls.
 */
public class CircleThemeBean implements Serializable {

    /**
     * The theme's own id; solve refers to a reply id, not to this one.
     */
    private int id;

    private int uid;

    private String uname;

    private String uhead;

    private int usex;

    private String usign;

    private String title;

    private String content;

    /**
     * Kept as a string and not parsed, unlike MessageBean, which holds a Date.
     */
    private String time;

    private String urls;

    private int zan;

    private int reply;

    /**
     * Zero is the open state, so a theme whose solve was never set reads as an open question.
     */
    private int solve;

    public String getContent() { return content;}

    public int getId() { return id;}

    public int getReply() { return reply;}

    public int getSolve() { return solve;}

    public String getTime() { return time;}

    public String getTitle() { return title;}

    public String getUhead() { return uhead;}

    public int getUid() { return uid;}

    public String getUname() { return uname;}

    public String getUrls() { return urls;}

    public int getUsex() { return usex;}

    public String getUsign() { return usign;}

    public int getZan() { return zan;}

    public void setContent(String content) { this.content = content;}

    public void setId(int id) { this.id = id;}

    public void setReply(int reply) { this.reply = reply;}

    public void setSolve(int solve) { this.solve = solve;}

    public void setTime(String time) { this.time = time;}

    public void setTitle(String title) { this.title = title;}

    public void setUhead(String uhead) { this.uhead = uhead;}

    public void setUid(int uid) { this.uid = uid;}

    public void setUname(String uname) { this.uname = uname;}

    public void setUrls(String urls) { this.urls = urls;}

    public void setUsex(int usex) { this.usex = usex;}

    public void setUsign(String usign) { this.usign = usign;}

    public void setZan(int zan) { this.zan = zan;}
}
