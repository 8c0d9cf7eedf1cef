/*
 * Adds one int, code, to BaseResponse's fields, with a getter and setter; it is 0 until set.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 收藏状态：code 为 1 表示已收藏。其他只看 status 的回复也用它。
 */
public class CollectQueryResponse extends BaseResponse {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
