/*
 * Applies one page of notes to NoteActivity, with a fixed page size of 10. Both callbacks end any
 * running refresh animation and clear the activity's loading flag, including on the early return
 * for an empty page. On error, a no-data view or a network-error view is shown. A non-empty page
 * is appended, and its size decides the paging state.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.NoteResponse;
import com.torravio.widget.ToastUtils;

class NoteListCallback extends ApiRequest<NoteResponse> {
    final NoteActivity activity;

    NoteListCallback(NoteActivity noteActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = noteActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Codes -1 and 107 go to showNoData. Every other code goes to showNetError.
        if (errCode == -1 || errCode == 107) {
            this.activity.showNoData();
        } else {
            this.activity.showNetError();
        }
        this.activity.loading = false;
    }

    @Override
    public void onSuccess(NoteResponse response) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view only when nothing is loaded. Otherwise a toast
        // appears. Pull-up is then switched off.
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
        // A page of exactly 10 advances page and keeps pull-up enabled. A page of 7 leaves only
        // pull-down. Either way the items are added.
        if (!(response == null || response.content.size() != 10)) {
            this.activity.page = this.activity.page + 1;
            this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (!(response == null || response.content.size() >= 10)) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        this.activity.adapter.addItems(response.content);
        this.activity.loading = false;
    }
}
