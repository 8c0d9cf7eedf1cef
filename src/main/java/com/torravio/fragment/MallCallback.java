/*
 * Handles paged MallFragment responses through the fragment's page, pageSize, loading flag,
 * adapter and pull-to-refresh list. Each outcome first ends any running refresh. It then either
 * appends items and sets the pull mode, or shows an empty state, an error state or a toast. The
 * loading flag is cleared on every path.
 */
package com.torravio.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.MallResponse;
import com.torravio.widget.ToastUtils;

class MallCallback extends ApiRequest<MallResponse> {
    final MallFragment fragment;

    @Override
    public void onError(int errCode, String errMsg)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // Code -1 means no data. Other errors show the error view only when the list is empty;
        // otherwise a toast appears and the loaded items stay.
        if(errCode == -1)
            fragment.showNoData();
        else
        if(fragment.adapter.getCount() == 0)
            fragment.showNetError();
        else
            ToastUtils.show(fragment.getActivity(), "\u65AD\u7F51\u4E86\uFF0C\u8BF7\u8FDE\u7F51\u518D\u8BD5!");
        fragment.loading = false;
    }

    @Override
    public void onSuccess(MallResponse mallResponse)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // An empty page shows the empty state if nothing is loaded, or a toast if items exist, and
        // turns pull-up off.
        if(mallResponse.content.size() == 0)
        {
            if(fragment.adapter.getCount() == 0)
                fragment.showNoData();
            else
                ToastUtils.show(fragment.getActivity(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86!");
            fragment.loading = false;
            fragment.listView.setMode(Mode.PULL_FROM_START);
        } else
        {
            // A full page means more may follow
            if(mallResponse != null && mallResponse.content.size() == fragment.pageSize)
            {
                // The next request then asks for the following page.
                fragment.page++;
                fragment.listView.setMode(Mode.BOTH);
            } else
            if(mallResponse != null && mallResponse.content.size() < fragment.pageSize)
                fragment.listView.setMode(Mode.PULL_FROM_START);
            // Items are appended whether or not the page was full. With a pageSize of 10, 7 items
            // leave only pull-down, and 12 items change neither the page nor the mode.
            fragment.adapter.addItems(mallResponse.content);
            fragment.loading = false;
        }
    }

    MallCallback(MallFragment mallFragment, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        fragment = mallFragment;
    }
}
