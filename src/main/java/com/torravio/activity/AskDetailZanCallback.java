/*
 * Receives the result of a like-list request for a question and passes the returned content to the
 * activity's replyAdapter through setZanList.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleZanResponse;

class AskDetailZanCallback extends ApiRequest<CircleZanResponse> {
    final AskDetailActivity activity;

    AskDetailZanCallback(AskDetailActivity askDetailActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = askDetailActivity;
    }

    /**
     * An error is ignored here, so the adapter keeps whatever like list it already had.
     */
    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onSuccess(CircleZanResponse response) {
        this.activity.replyAdapter.setZanList(response.content);
    }
}
