/*
 * Shows a pull-to-refresh list of sign-in records, requested from "sign/list" ten per page.
 * Pull-down resets page to 0 and clears the adapter before loading again, while pull-up sends
 * whatever page currently holds. loading is set true before each send and is never cleared in this
 * class. While it is true, both gestures do nothing.
 */
package com.torravio.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.adapter.StudyItemAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.model.bean.SignInBean;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.SignInResponse;
import com.torravio.util.RefreshUtils;

import java.util.ArrayList;

public class StudyItemFragment extends BaseListFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    StudyItemAdapter adapter;
    /**
     * Zero-based: the first request and every pull-down use page 0.
     */
    int page = 0;
    boolean loading = false;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        // The last-updated label is refreshed even when a load is already running, but the reset
        // and reload happen only when idle.
        if (!loading) {
            page = 0;
            adapter.clear();
            loadPage();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadPage();
        }
    }

    @Override
    public void onViewReady() {
        adapter = new StudyItemAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void loadPage() {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPagesize(10);

        ApiRequest<SignInResponse> apiRequest = new StudyItemSignInCallback(this, "sign/list",
                pageRequest, SignInResponse.class, true);
        // Set just before sending so that gestures made during the request are ignored.
        loading = true;
        apiRequest.send();
    }

    @Override
    public void loadData() {
        loadPage();
    }

    /**
     * Adds 15 one-item lists, one per loop pass, each holding a bean with only its reward text
     * set.
     */
    public void addMockData() {
        for (int i=0; i<15; i++) {
            ArrayList<SignInBean> list = new ArrayList<>();
            SignInBean bean = new SignInBean();
            bean.setReword("+5学币");
            list.add(bean);
            adapter.addAll(list);
        }
    }
}
