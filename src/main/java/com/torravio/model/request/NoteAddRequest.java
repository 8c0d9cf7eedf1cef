/*
 * Parameter object that extends RequestParams with an integer sid and the note text for adding a
 * note.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 添加笔记
 */
public class NoteAddRequest extends RequestParams {

    int sid;
    String content;

    public String getContent() {
        return content;
    }

    public int getSid() {
        return sid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
}
