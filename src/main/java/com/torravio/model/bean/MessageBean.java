/*
 * Record of one message. Unlike the other beans, its time is a java.util.Date rather than a
 * string.
 */
package com.torravio.model.bean;

import java.util.Date;

/**
 * One message of "message/list". readed is 0 while the message is unread.
 */
public class MessageBean {

    private int id;

    private String title;

    private String content;

    private String url;

    private Date time;

    /**
     * An int rather than a boolean. 0 means unread, and since 0 is the default, a message whose
     * field was never set reads as unread.
     */
    private int readed;

    public String getContent() { return content;}

    public int getId() { return id;}

    public int getReaded() { return readed;}

    public Date getTime() { return time;}

    public String getTitle() { return title;}

    public String getUrl() { return url;}

    public void setContent(String content) { this.content = content;}

    public void setId(int id) { this.id = id;}

    public void setReaded(int readed) { this.readed = readed;}

    public void setTime(Date time) { this.time = time;}

    public void setTitle(String title) { this.title = title;}

    public void setUrl(String url) { this.url = url;}
}
