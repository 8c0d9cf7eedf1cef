/*
 * Receives the DiscoverFragment find result. On success it appends the content to the list
 * adapter. Either outcome ends the pull-to-refresh animation.
 */
package com.torravio.fragment;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.FindResponse;

class DiscoverFindCallback extends ApiRequest<FindResponse> {
    final DiscoverFragment fragment;

    @Override
    public void onError(int errCode, String errMsg)
    {
        fragment.listView.onRefreshComplete();
        // Code -1 shows the empty state. Any other code shows the no-network state, whether or not
        // items were loaded before.
        if(errCode == -1)
            fragment.showNoData();
        else
            fragment.showNoNet();
    }

    @Override
    public void onSuccess(FindResponse findResponse)
    {
        fragment.listAdapter.addItems(findResponse.content);
        fragment.listView.onRefreshComplete();
    }

    DiscoverFindCallback(DiscoverFragment discoverFragment, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        fragment = discoverFragment;
    }
}
