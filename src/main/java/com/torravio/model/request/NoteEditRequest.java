/*
 * Carries the id of a note and its new content as request parameters; id stays 0 and content null
 * until their setters are called.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 修改笔记
 */
public class NoteEditRequest extends RequestParams {

    int id;
    String content;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }
}
