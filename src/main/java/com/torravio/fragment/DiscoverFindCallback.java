package com.torravio.fragment;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.FindResponse;

/**
 * Handles the discover list request: content goes to the list adapter, and errors go to a status
 * view.
 */
class DiscoverFindCallback extends ApiRequest<FindResponse> {
    final DiscoverFragment fragment;

    @Override
    public void onError(int i, String s)
    {
        fragment.listView.onRefreshComplete();
        // Code -1 shows the empty state, and any other code shows the network error view.
        if(i == -1)
            fragment.showNoData();
        else
            fragment.showNoNet();
    }

    @Override
    public void onSuccess(FindResponse findresponse)
    {
        fragment.listAdapter.addItems(findresponse.content);
        fragment.listView.onRefreshComplete();
    }

    DiscoverFindCallback(DiscoverFragment discoverfragment, String callback, Object obj, Class class1, boolean flag) {
        super(callback, obj, class1, flag);
        fragment = discoverfragment;
    }
}
