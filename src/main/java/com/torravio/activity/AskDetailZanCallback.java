package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleZanResponse;

/**
 * Adds the fetched likes to replyAdapter.
 */
class AskDetailZanCallback extends ApiRequest<CircleZanResponse> {
    final AskDetailActivity activity;

    AskDetailZanCallback(AskDetailActivity askDetailActivity, String str, Object obj, Class cls, boolean flag) {
        super(str, obj, cls, flag);
        this.activity = askDetailActivity;
    }

    @Override
    public void onError(int flag, String message) {
    }

    @Override
    public void onSuccess(CircleZanResponse response) {
        this.activity.replyAdapter.setZanList(response.content);
    }
}
