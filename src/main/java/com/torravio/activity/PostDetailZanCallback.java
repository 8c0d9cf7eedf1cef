/*
 * Receives the like list for a post and passes its content to the PostDetailActivity adapter
 * through setZanList.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleZanResponse;

class PostDetailZanCallback extends ApiRequest<CircleZanResponse> {
    final PostDetailActivity activity;

    PostDetailZanCallback(PostDetailActivity postDetailActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = postDetailActivity;
    }

    /**
     * An error is ignored, so the adapter keeps its current like list.
     */
    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onSuccess(CircleZanResponse response) {
        this.activity.adapter.setZanList(response.content);
    }
}
