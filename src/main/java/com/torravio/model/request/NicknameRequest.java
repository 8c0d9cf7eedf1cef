/*
 * Request parameters carrying one String nickname, stored unchanged as passed to the setter, null
 * included.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 设置名称
 */
public class NicknameRequest extends RequestParams {

    //名称
    String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
