/*
 * Applies one page of comments on a reply to PostReplyActivity, with a fixed page size of 10. Both
 * callbacks end any running refresh animation and clear the activity's loading flag. On error, a
 * no-data view or a network-error view is shown, or a toast appears. A non-empty page is appended
 * through addComments, and its size decides whether page advances.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleReplyCommentResponse;
import com.torravio.widget.ToastUtils;

class PostReplyCallback extends ApiRequest<CircleReplyCommentResponse> {
    final PostReplyActivity activity;

    PostReplyCallback(PostReplyActivity postReplyActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = postReplyActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Code -1 calls showNoData. Other errors call showNetError only on an empty list;
        // otherwise a toast keeps the loaded comments visible.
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
    public void onSuccess(CircleReplyCommentResponse response) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view only when the adapter is empty. Unlike the other
        // list callbacks, it shows no toast when comments are already loaded. It then clears
        // loading and switches off pull-up before returning.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoData();
            }
            this.activity.loading = false;
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        // A page of exactly 10 advances page and keeps both pull directions. A page of 3 leaves
        // only pull-down. The page counter therefore moves only after a full page.
        if (!(response == null || response.content.size() != 10)) {
            this.activity.page = this.activity.page + 1;
            this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (!(response == null || response.content.size() >= 10)) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Comments are appended after the mode is set, and loading is cleared last.
        this.activity.adapter.addComments(response.content);
        this.activity.loading = false;
    }
}
