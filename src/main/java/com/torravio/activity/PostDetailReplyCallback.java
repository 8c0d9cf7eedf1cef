package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleReplyResponse;
import com.torravio.widget.ToastUtils;

/**
 * Reply paging for a post, with a fixed page size of 10. Pages are added through addReplies.
 */
class PostDetailReplyCallback extends ApiRequest<CircleReplyResponse> {
    final PostDetailActivity activity;

    PostDetailReplyCallback(PostDetailActivity postDetailActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = postDetailActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // useCache is set on both the error path and the success path.
        this.activity.useCache = true;
        // Code -1 calls showNoData. Other errors call showNetError only on an empty list;
        // otherwise a toast appears and the loaded replies stay.
        if (errCode == -1) {
            this.activity.showNoData();
        } else if (this.activity.adapter.getCount() == 0) {
            this.activity.showNetError();
        } else {
            ToastUtils.show(this.activity, "断网了，请连网再试!");
        }
        this.activity.loading = false;
    }

    @Override
    public void onSuccess(CircleReplyResponse response) {
        this.activity.useCache = true;
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Unlike most list callbacks here, an empty page on a non-empty list shows no toast.
        // Pull-up is still turned off.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoData();
            }
            this.activity.loading = false;
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        // Exactly 10 replies advances page and keeps pull-up on. Fewer turn it off.
        if (!(response == null || response.content.size() != 10)) {
            this.activity.page = this.activity.page + 1;
            this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (!(response == null || response.content.size() >= 10)) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        this.activity.adapter.addReplies(response.content);
        this.activity.loading = false;
    }
}
