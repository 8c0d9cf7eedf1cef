/*
 * Sets WebDetailActivity's collect state from the server's query reply. The response code is
 * stored in currentIndex exactly as received. The button shows the uncollect label only for code
 * 1, which matches the value WebDetailCollectCallback tests when it toggles.
 */
package com.torravio.activity;

import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;

class WebDetailCollectQueryCallback extends ApiRequest<CollectQueryResponse> {

    final WebDetailActivity activity;

    WebDetailCollectQueryCallback(WebDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
    }

    @Override
    public void onSuccess(CollectQueryResponse response) {
        activity.currentIndex = response.getCode();
        if (response.getCode() == 1) {
            activity.collectText.setText("取消收藏");
        } else {
            activity.collectText.setText("收藏知识");
        }
    }
}
