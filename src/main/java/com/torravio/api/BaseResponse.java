/*
 * Every answer is also parsed into this class, and any status other than 0, -1 included, is passed
 * to onError together with message.
 */
package com.torravio.api;

/**
 * What every answer of the backend carries: status 0 is success, -1 means there is nothing to
 * show, any other status is an error whose text is in message.
 */
public class BaseResponse {

    int status;
    String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
