/*
 * Holds one sign-in record with u_name, u_id, time, reword and content, each private with a getter
 * and setter.
 */
package com.torravio.model.bean;

import java.util.Date;

public class SignInBean {

    private String u_name;

    private int u_id;

    private Date time;

    private String reword;

    private String content;

    public String getContent() { return content;}

    public String getReword() { return reword;}

    /**
     * Hands back the stored Date instance itself; setTime likewise keeps the caller's object, so
     * later edits to either show up here.
     */
    public Date getTime() { return time;}

    public int getU_id() { return u_id;}

    public String getU_name() { return u_name;}

    public void setContent(String content) { this.content = content;}

    public void setReword(String reword) { this.reword = reword;}

    public void setTime(Date time) { this.time = time;}

    public void setU_id(int u_id) { this.u_id = u_id;}

    public void setU_name(String u_name) { this.u_name = u_name;}
}
