/*
 * Parameter object for a feedback request that adds the user's contact and message text to
 * RequestParams through plain getters and setters.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 意见反馈
 */
public class FeedbackRequest extends RequestParams {

    String contact;
    String content;

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
