/*
 * Applies one page of videos to VideoListActivity. Both callbacks end any running pull-to-refresh
 * animation. Errors show a no-data view or a network-error view. A successful non-empty page is
 * appended through addAll, and its size compared with the activity's pageSize decides whether page
 * advances and which pull directions remain.
 */
package com.torravio.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.VideoResponse;
import com.torravio.widget.ToastUtils;

class VideoListCallback extends ApiRequest<VideoResponse> {
    final VideoListActivity activity;

    VideoListCallback(VideoListActivity videoListActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = videoListActivity;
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
    public void onSuccess(VideoResponse response) {
        this.activity.useCache = true;
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // An empty page shows the no-data view only when the adapter holds nothing. Otherwise a
        // toast appears. Either way only pull-down remains.
        if (response.content.size() == 0) {
            if (this.activity.adapter.getCount() == 0) {
                this.activity.showNoData();
            } else {
                ToastUtils.show(this.activity, "没有更多数据了!");
            }
            this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // With pageSize 10, 10 videos increment page and allow pull-up. 6 videos disable
            // pull-up. 11 videos leave the mode unchanged. In every one of these cases the videos
            // are added.
            if (!(response == null || response.content.size() != this.activity.pageSize)) {
                this.activity.page = this.activity.page + 1;
                this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (!(response == null || response.content.size() >= this.activity.pageSize)) {
                this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            this.activity.adapter.addAll(response.content);
        }
    }
}
