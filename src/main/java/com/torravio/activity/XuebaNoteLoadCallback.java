/*
 * Applies one page of notes to XuebaNoteActivity, but only while this callback is still the
 * activity's latestRequest. Replies from any other request object return at once and change
 * nothing. The page size is fixed at 10: exactly 10 items increment page and allow pull-up for the
 * next page, and fewer allow only pull-from-start. Every reply that is not ignored ends a running
 * refresh on pullRefreshListView and resets loading to false.
 */
package com.torravio.activity;

import com.torravio.model.response.WorkBookResponse;
import com.torravio.api.ApiRequest;
import com.torravio.widget.ToastUtils;

class XuebaNoteLoadCallback extends ApiRequest<WorkBookResponse> {

    final XuebaNoteActivity activity;

    XuebaNoteLoadCallback(XuebaNoteActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int status, String error) {
        // Reference check: once latestRequest points at another callback, this error cannot touch
        // the views or the loading flag that belongs to that request.
        if (activity.latestRequest != this) {
            return;
        }
        if (activity.pullRefreshListView.isRefreshing()) {
            activity.pullRefreshListView.onRefreshComplete();
        }
        if (status == -1) {
            activity.showNoData();
        } else {
            activity.showNetError();
        }
        activity.loading = false;
    }

    @Override
    public void onSuccess(WorkBookResponse response) {
        if (activity.latestRequest != this) {
            return;
        }
        if (activity.pullRefreshListView.isRefreshing()) {
            activity.pullRefreshListView.onRefreshComplete();
        }

        // Zero items show the no-data state when the adapter is empty, or a no-more toast when it
        // is not. Either way, pull-up paging is switched off.
        if (response.content.size() == 0) {
            if (activity.adapter.getCount() == 0) {
                //为空
                activity.showNoData();
            } else {
                ToastUtils.show(activity, "没有更多数据了!");
            }
            activity.loading = false;
            activity.pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        } else {

            // Example: 10 notes move page from 1 to 2, while 3 notes keep page at 1 and stop
            // pull-up paging.
            if (response != null && response.content.size() == 10) {
                activity.page = activity.page + 1;
                activity.pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < 10) {
                activity.pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            }
            activity.adapter.addItems(response.content);
            activity.loading = false;
        }
    }
}
