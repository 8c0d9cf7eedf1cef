/*
 * Holds one note: id, content, u_id, s_id and a time Date, each private behind a getter and
 * setter.
 */
package com.torravio.model.bean;

import java.util.Date;

public class NoteBean {

    private int id;

    private String content;

    private int u_id;

    private int s_id;

    private Date time;

    public int getId() { return id;}

    public int getS_id() { return s_id;}

    public String getContent() { return content;}

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this bean.
     */
    public Date getTime() { return time;}

    public int getU_id() { return u_id;}

    public void setId(int id) { this.id = id;}

    public void setS_id(int s_id) { this.s_id = s_id;}

    public void setContent(String content) { this.content = content;}

    public void setTime(Date time) { this.time = time;}

    public void setU_id(int u_id) { this.u_id = u_id;}


}
