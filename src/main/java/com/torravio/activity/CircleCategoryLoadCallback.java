/*
 * Receives one page of circle themes for CircleCategoryActivity and appends it to the activity's
 * adapter, with paging driven by the activity's shared page, pageSize and useCache fields. Both
 * paths first end any pull-to-refresh in progress and set useCache to true. A full page advances
 * page and allows pulling from both ends, so the next pull-up asks for the following page. A short
 * or empty page leaves page alone and allows only pull-from-start.
 */
package com.torravio.activity;

import com.torravio.model.response.CircleThemeResponse;
import com.torravio.api.ApiRequest;
import com.torravio.widget.ToastUtils;

class CircleCategoryLoadCallback extends ApiRequest<CircleThemeResponse> {

    final CircleCategoryActivity activity;

    CircleCategoryLoadCallback(CircleCategoryActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int status, String error) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        activity.useCache = true;
        // Status -1 shows the no-data state, and other statuses the no-network state.
        if (status == -1) {
            //为空
            activity.showNoData();
        } else {
            activity.showNetError();
        }
    }

    @Override
    public void onSuccess(CircleThemeResponse response) {
        activity.useCache = true;
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }

        // An empty page shows the no-data state only when the adapter holds nothing yet. When
        // items are already listed, it just toasts that there is no more.
        if (response.content.size() == 0) {
            if (activity.adapter.getCount() == 0) {
                //为空
                activity.showNoData();
            } else {
                ToastUtils.show(activity, "没有更多数据了!");
            }
            activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        } else {

            // Example with pageSize 10: 10 items move page from 1 to 2, and 7 items keep page at
            // 1.
            if (response != null && response.content.size() == activity.pageSize) {
                activity.page = activity.page + 1;
                activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < activity.pageSize) {
                activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            }
            activity.adapter.addThemes(response.content);
        }
    }
}
