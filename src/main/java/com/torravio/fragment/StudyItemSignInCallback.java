package com.torravio.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.SignInResponse;

class StudyItemSignInCallback extends ApiRequest<SignInResponse> {
    final StudyItemFragment fragment;

    @Override
    public void onError(int i, String s)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // Code -1 shows the empty state; any other error shows the network error view.
        if(i == -1)
            fragment.showNoData();
        else
            fragment.showNetError();
        fragment.loading = false;
    }

    @Override
    public void onSuccess(SignInResponse signinresponse)
    {
        if(fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // The page size is fixed at 10: exactly 10 items advance page and allow pulling up, fewer
        // leave only pull-down, and more than 10 change neither.
        if(signinresponse != null && signinresponse.content.size() == 10) {
            fragment.page++;
            fragment.listView.setMode(Mode.BOTH);
        } else
        if(signinresponse != null && signinresponse.content.size() < 10)
            fragment.listView.setMode(Mode.PULL_FROM_START);
        if(signinresponse != null)
            fragment.adapter.addAll(signinresponse.content);
        fragment.loading = false;
    }

    StudyItemSignInCallback(StudyItemFragment studyitemfragment, String callback, Object obj, Class class1, boolean flag) {
        super(callback, obj, class1, flag);
        fragment = studyitemfragment;
    }
}
