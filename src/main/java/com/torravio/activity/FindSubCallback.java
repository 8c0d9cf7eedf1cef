/*
 * Applies one page of FindSubResponse results to FindSubActivity's pull-to-refresh list and
 * decides from the page size whether more pages can be loaded. It reads and writes the activity's
 * listView, adapter, page, pageSize and loading fields.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.FindSubResponse;
import com.torravio.widget.ToastUtils;

class FindSubCallback extends ApiRequest<FindSubResponse> {
    final FindSubActivity activity;

    FindSubCallback(FindSubActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Stops the refresh indicator first, so it ends on both the pull-down and pull-up paths
        // whatever the outcome.
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        if (errCode == -1) {
            activity.showNoData();
        } else {
            // Rows already shown stay visible behind a toast; an empty list calls showNetError
            // instead.
            if (activity.adapter.getCount() == 0) {
                activity.showNetError();
            } else {
                ToastUtils.show(activity, "断网了，请连网再试!");
            }
        }
        // The loading flag is cleared on every error path, as it is on every success path below.
        activity.loading = false;
    }

    @Override
    public void onSuccess(final FindSubResponse response) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        // An empty page restricts the list to pull-from-start, which turns off pull-up loading of
        // further pages.
        if (response.content.size() == 0) {
            if (activity.adapter.getCount() == 0) { // 真正的没有数据
                activity.showNoData();
            } else { // 没有更多数据了
                ToastUtils.show(activity, "没有更多数据了!");
            }
            activity.loading = false;
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // The page number advances only on a full page. For example, with pageSize 20, 20 rows
            // increment page and keep BOTH modes, while 12 rows mark the last page and leave only
            // pull-down.
            if (response != null && response.content.size() == activity.pageSize) {
                activity.page++;
                activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < activity.pageSize) {
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Rows are appended to the adapter rather than replacing it, so earlier pages stay in
            // the list.
            activity.adapter.addItems(response.content);
            activity.loading = false;
        }
    }
}
