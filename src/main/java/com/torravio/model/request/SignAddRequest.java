/*
 * Holds a nickname and a content string for a check-in request, each with its own getter and
 * setter; both stay null until set.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 签到
 */
public class SignAddRequest extends RequestParams {

    String nickname;
    String content;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
