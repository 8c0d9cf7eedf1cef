package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.SignInResponse;
import com.torravio.widget.ToastUtils;

/**
 * Sign-in list paging, with a fixed page size of 10.
 */
class SignInListCallback extends ApiRequest<SignInResponse> {
    final SignInActivity activity;

    SignInListCallback(SignInActivity signInActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = signInActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Code -1 calls showNoDataView. Other errors call showNoNetView only on an empty list;
        // otherwise a toast keeps the loaded rows visible.
        if (errCode == -1) {
            this.activity.showNoDataView();
        } else if (this.activity.adapter.getCount() == 0) {
            this.activity.showNoNetView();
        } else {
            ToastUtils.show(this.activity, "断网了，请连网再试!");
        }
        this.activity.loading = false;
    }

    @Override
    public void onSuccess(SignInResponse response) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data state only when nothing is loaded. Otherwise it toasts
        // that there is no more data. loading is cleared and pull-up turned off.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoDataView();
            } else {
                ToastUtils.show(this.activity, "没有更多数据了!");
            }
            this.activity.loading = false;
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        // Exactly 10 items advances page and keeps pull-up on. Fewer turn it off.
        if (!(response == null || response.content.size() != 10)) {
            this.activity.page = this.activity.page + 1;
            this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (!(response == null || response.content.size() >= 10)) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        this.activity.adapter.addAll(response.content);
        this.activity.loading = false;
    }
}
