package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleZanResponse;

/**
 * Adds the fetched likes to the post adapter.
 */
class PostDetailZanCallback extends ApiRequest<CircleZanResponse> {
    final PostDetailActivity activity;

    PostDetailZanCallback(PostDetailActivity postDetailActivity, String str, Object obj, Class cls, boolean flag) {
        super(str, obj, cls, flag);
        this.activity = postDetailActivity;
    }

    @Override
    public void onError(int flag, String message) {
    }

    @Override
    public void onSuccess(CircleZanResponse response) {
        this.activity.adapter.setZanList(response.content);
    }
}
