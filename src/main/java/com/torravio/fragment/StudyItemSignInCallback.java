package com.torravio.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.SignInResponse;

class StudyItemSignInCallback extends ApiRequest<SignInResponse> {
    final StudyItemFragment fragment;

    @Override
    public void onError(int errCode, String errMsg)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // Code -1 shows the empty state; any other error shows the network error view.
        if(errCode == -1)
            fragment.showNoData();
        else
            fragment.showNetError();
        fragment.loading = false;
    }

    @Override
    public void onSuccess(SignInResponse signInResponse)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // The page size is fixed at 10: exactly 10 items advance page and allow pulling up, fewer
        // leave only pull-down, and more than 10 change neither.
        if(signInResponse != null && signInResponse.content.size() == 10) {
            fragment.page++;
            fragment.listView.setMode(Mode.BOTH);
        } else
        if(signInResponse != null && signInResponse.content.size() < 10)
            fragment.listView.setMode(Mode.PULL_FROM_START);
        if(signInResponse != null)
            fragment.adapter.addAll(signInResponse.content);
        fragment.loading = false;
    }

    StudyItemSignInCallback(StudyItemFragment studyItemFragment, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        fragment = studyItemFragment;
    }
}
