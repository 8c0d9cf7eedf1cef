/*
 * Lists entries for one type id from "find/sublist", with pull-to-refresh paging. The title and
 * the type id come from the Intent, and getTitleText reads both, storing the id in typeId for
 * loadList. onContentReady wires the adapter and list view, and setupContent asks for the first
 * page. Pull-down resets to page 1 and clears the adapter, while pull-up reloads with the current
 * page.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.FindSubAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.model.request.FindSubRequest;
import com.torravio.model.response.FindSubResponse;
import com.torravio.util.RefreshUtils;

public class FindSubActivity extends AbsBaseListFragmentActivity implements OnRefreshListener2<ListView> {

    public static void start(Context context, String title, int typeId) {
        Intent intent = new Intent(context, FindSubActivity.class);
        intent.putExtra("CURRENT_TITLE", title);
        intent.putExtra("CURRENT_TYPE_ID", typeId);
        context.startActivity(intent);
    }

    FindSubAdapter adapter;

    @Override
    public String getTitleText() {
        // typeId is assigned here, defaulting to -1 when the extra is missing. loadList reads it,
        // so until this runs it holds 0.
        Intent intent = getIntent();
        typeId = intent.getIntExtra("CURRENT_TYPE_ID", -1);
        return intent.getStringExtra("CURRENT_TITLE");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    int page = 1;
    int pageSize = 15;
    boolean loading;

    int typeId;

    private void loadList() {
        FindSubRequest request = new FindSubRequest();
        // The id is sent as a string; for example, typeId 7 becomes "7", and a missing extra gives
        // "-1".
        request.setType(typeId+"");
        request.setPage(page);
        request.setPagesize(pageSize);
        ApiRequest<FindSubResponse> callback = new FindSubCallback(this, "find/sublist", request,
                FindSubResponse.class, true);
        // Set before sending, so pulls during the request are dropped by both handlers' checks.
        loading = true;
        callback.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (loading) {
            return;
        }
        page = 1;
        // Emptying the adapter together with the page reset means page 1 is requested into an
        // empty list.
        adapter.clearItems();
        loadList();
    }

    @Override
    public void setupContent() {
        loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (loading) {
            return;
        }
        RefreshUtils.setLastUpdatedTime(refreshView);
        loadList();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        adapter = new FindSubAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // Only the pull-down gesture is enabled in this mode.
        listView.setMode(Mode.PULL_FROM_START);
    }
}
