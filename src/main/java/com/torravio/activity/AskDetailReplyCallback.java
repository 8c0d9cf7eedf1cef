/*
 * Handles the answer to a reply-page request for AskDetailActivity by writing straight into its
 * fields. It ends any pull-to-refresh animation, appends replies to replyAdapter, advances page
 * and picks the list's pull mode. Both paths clear activity.loading.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleReplyResponse;
import com.torravio.widget.ToastUtils;

class AskDetailReplyCallback extends ApiRequest<CircleReplyResponse> {
    final AskDetailActivity activity;

    AskDetailReplyCallback(AskDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String message) {
        if (activity.replyList.isRefreshing()) {
            activity.replyList.onRefreshComplete();
        }
        // Code -1 takes the same showNoDataView path as an empty first page. Other errors show
        // showNoNetView only while no replies are loaded; otherwise a toast keeps the loaded list
        // visible.
        if (responseCode == -1) {
            activity.showNoDataView();
        } else {
            if (activity.replyAdapter.getCount() == 0) {
                activity.showNoNetView();
            } else {
                ToastUtils.show(activity, "断网了，请连网再试!");
            }
        }
        activity.loading = false;
    }

    @Override
    public void onSuccess(CircleReplyResponse response) {
        if (activity.replyList.isRefreshing()) {
            activity.replyList.onRefreshComplete();
        }
        // An empty page leaves page unchanged and turns off pull-up. showNoDataView appears only
        // when nothing was loaded before, so an empty later page keeps the existing list on
        // screen.
        if (response.content.size() == 0) {
            if (activity.replyAdapter.getCount() == 0) {
                activity.showNoDataView();
            }
            activity.loading = false;
            activity.replyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Ten items, the page size this code assumes, means more may follow, so page moves on
            // and pull-up is enabled. Nine items, say, keeps page and allows pull-down only.
            if (response != null && response.content.size() == 10) {
                activity.page++;
                activity.replyList.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < 10) {
                activity.replyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            activity.replyAdapter.addReplies(response.content);
            activity.loading = false;
        }
    }
}
