/*
 * Serializable record of one reply that carries a nested list of comments, so the reply and its
 * first comments travel together. The list is an ArrayList of Serializable CircleReplyCommentBean,
 * so Java serialization can write the whole object graph.
 */
package com.torravio.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reply to a theme ("circlereply/list"). Serializable because it travels in an Intent
 * to PostReplyActivity; comment holds its first comments and commentcount how many there are
 * in all. urls is a ";"-separated list of image urls.
 */
public class CircleReplyBean implements Serializable {

    private int id;

    private int uid;

    private String uname;

    private String uhead;

    private int usex;

    private int level;

    private String content;

    private String time;

    private String urls;

    /**
     * Total comment count, which can be larger than comment.size() because the list holds only the
     * first comments.
     */
    private int commentcount;

    /**
     * Declared as ArrayList rather than List so that the field type itself is Serializable. It
     * stays null until it is set.
     */
    private ArrayList<CircleReplyCommentBean> comment;

    public ArrayList<CircleReplyCommentBean> getComment() { return comment;}

    public int getCommentcount() { return commentcount;}

    public String getContent() { return content;}

    public int getId() { return id;}

    public int getLevel() { return level;}

    public String getTime() { return time;}

    public String getUhead() { return uhead;}

    public int getUid() { return uid;}

    public String getUname() { return uname;}

    public String getUrls() { return urls;}

    public int getUsex() { return usex;}

    public void setComment(ArrayList<CircleReplyCommentBean> comment) { this.comment = comment;}

    public void setCommentcount(int commentcount) { this.commentcount = commentcount;}

    public void setContent(String content) { this.content = content;}

    public void setId(int id) { this.id = id;}

    public void setLevel(int level) { this.level = level;}

    public void setTime(String time) { this.time = time;}

    public void setUhead(String uhead) { this.uhead = uhead;}

    public void setUid(int uid) { this.uid = uid;}

    public void setUname(String uname) { this.uname = uname;}

    public void setUrls(String urls) { this.urls = urls;}

    public void setUsex(int usex) { this.usex = usex;}
}
