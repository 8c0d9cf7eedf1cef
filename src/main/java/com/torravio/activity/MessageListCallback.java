/*
 * Handles one page of messages for MessageActivity by updating its fields directly. Both paths end
 * any refresh animation, set useCache to true and clear loading. Success appends items and moves
 * paging on. Errors show the no-data view for code -1 and the network-error view otherwise.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.MessageResponse;
import com.torravio.widget.ToastUtils;

class MessageListCallback extends ApiRequest<MessageResponse> {
    final MessageActivity activity;

    MessageListCallback(MessageActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String errorMessage) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        activity.useCache = true;
        if (responseCode == -1) {
            activity.showNoData();
        } else {
            activity.showNetError();
        }
        activity.loading = false;
    }

    @Override
    public void onSuccess(MessageResponse response) {
        activity.useCache = true;
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view when the list is empty and a toast otherwise;
        // pull-up is turned off either way.
        if (response.content.size() == 0) {
            if (activity.adapter.getCount() == 0) {
                activity.showNoData();
            } else {
                ToastUtils.show(activity, "没有更多数据了!");
            }
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A page equal to activity.pageSize advances page and allows pull-up, and a shorter
            // one stops paging. With pageSize 10, a page of 10 items moves page from 1 to 2.
            if (response != null && response.content.size() == activity.pageSize) {
                activity.page++;
                activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < activity.pageSize) {
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            activity.adapter.addItems(response.content);
        }
        activity.loading = false;
    }
}
