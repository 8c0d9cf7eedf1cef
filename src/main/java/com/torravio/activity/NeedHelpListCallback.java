/*
 * Applies one page of the help-request list to NeedHelpActivity. Both callbacks first end any
 * running pull-to-refresh animation. On error, a no-data view or a network-error view replaces the
 * list. On success, a non-empty page is appended to the adapter, and its size against the
 * activity's pageSize decides whether page advances and whether pull-up loading stays enabled.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleThemeResponse;
import com.torravio.widget.ToastUtils;

class NeedHelpListCallback extends ApiRequest<CircleThemeResponse> {
    final NeedHelpActivity activity;

    NeedHelpListCallback(NeedHelpActivity needHelpActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = needHelpActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // useCache is set to true on both the error path and the success path.
        this.activity.useCache = true;
        if (errCode == -1) {
            this.activity.showNoData();
        } else {
            this.activity.showNetError();
        }
    }

    @Override
    public void onSuccess(CircleThemeResponse response) {
        this.activity.useCache = true;
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view only when the adapter holds nothing. Otherwise a
        // toast appears. Either way pull-up is switched off.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoData();
            } else {
                ToastUtils.show(this.activity, "没有更多数据了!");
            }
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // With pageSize 10, a full page of 10 moves page on by one and allows both pull
            // directions. A page of 4 leaves only pull-down. A page of 12 matches neither branch,
            // so the mode stays as it was, but its items are still added.
            if (!(response == null || response.content.size() != this.activity.pageSize)) {
                this.activity.page = this.activity.page + 1;
                this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (!(response == null || response.content.size() >= this.activity.pageSize)) {
                this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            this.activity.adapter.addItems(response.content);
        }
    }
}
