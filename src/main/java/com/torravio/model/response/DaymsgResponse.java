/*
 * Adds six independent strings, msg1 through msg6, to BaseResponse, each with its own getter and
 * setter and each null until set. Nothing here relates or orders them, so callers read the slots
 * they need by name, and a seventh would need a new field with its own accessors.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 每日一句
 */
public class DaymsgResponse extends BaseResponse {

    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private String msg5;
    private String msg6;

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public String getMsg4() {
        return msg4;
    }

    public String getMsg5() {
        return msg5;
    }

    public String getMsg6() {
        return msg6;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public void setMsg4(String msg4) {
        this.msg4 = msg4;
    }

    public void setMsg5(String msg5) {
        this.msg5 = msg5;
    }

    public void setMsg6(String msg6) {
        this.msg6 = msg6;
    }
}
