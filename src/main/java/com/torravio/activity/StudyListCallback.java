/*
 * Applies one page of study items to SubActivity. Both callbacks end any running pull-to-refresh
 * animation and clear the activity's loading flag, including on the early return for an empty
 * page. A non-empty page is appended through addItems. Its size against the activity's pageSize
 * decides whether page advances and whether pull-up loading stays enabled.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.StudyResponse;
import com.torravio.widget.ToastUtils;

class StudyListCallback extends ApiRequest<StudyResponse> {
    final SubActivity activity;

    StudyListCallback(SubActivity subActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = subActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Code -1 shows the no-data view. Other errors show the error view only on an empty list;
        // otherwise a toast keeps the loaded items.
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
    public void onSuccess(StudyResponse response) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view only when the adapter holds nothing. Otherwise a
        // toast appears. Pull-up is then switched off so no further page is requested.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoData();
            } else {
                ToastUtils.show(this.activity, "没有更多数据了!");
            }
            this.activity.loading = false;
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        // With pageSize 15, a page of 15 increments page and sets BOTH. A page of 6 sets
        // PULL_FROM_START. A page of 18 changes neither page nor mode. In every one of these cases
        // the items are appended.
        if (!(response == null || response.content.size() != this.activity.pageSize)) {
            this.activity.page = this.activity.page + 1;
            this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (!(response == null || response.content.size() >= this.activity.pageSize)) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        this.activity.adapter.addItems(response.content);
        this.activity.loading = false;
    }
}
