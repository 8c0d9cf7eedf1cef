/*
 * Shows a paged, pull-to-refresh list from the "collect/list" endpoint. onContentReady builds the
 * adapter, wires the list view and subscribes to the EventBus, and setupContent asks for the first
 * page. Pull-down resets to page 1 and clears the adapter before reloading, while pull-up reloads
 * with the current page. A Notice event disables the cache flag and triggers a pull-down refresh.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.R;
import com.torravio.adapter.CollectAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.Notice;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.CollectResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class CollectActivity extends AbsBaseListFragmentActivity implements OnRefreshListener2<ListView> {

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    CollectAdapter adapter;


    @Override
    public String getTitleText() {
        return getString(R.string.my_collect);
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
    /**
     * Read by both pull handlers to drop a pull; loadList in this class does not assign it.
     */
    boolean loading;
    /**
     * Passed as the cache flag of every list request. The first Notice event sets it to false and
     * nothing sets it back.
     */
    boolean useCache = true;

    private void loadList() {
        PageRequest request = new PageRequest();
        request.setPage(page);
        request.setPagesize(pageSize);
        // Sends page and pageSize as they stand, with CollectResponse as the reply type and this
        // activity as the context.
        CollectLoadCallback callback = new CollectLoadCallback(this, "collect/list", request,
                CollectResponse.class, useCache);
        callback.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (loading) {
            return;
        }
        // Restarting at page 1 with an empty adapter means the list begins from nothing when the
        // first page is requested again.
        page = 1;
        adapter.clear();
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
        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // Only the pull-down gesture is enabled in this mode.
        listView.setMode(Mode.PULL_FROM_START);
        EventBus.getDefault().register(this);
    }
    /**
     * EventBus invokes this on the main thread for each Notice. Going through onPullDownToRefresh
     * means it also restarts from page 1, and when loading is set only the cache switch takes
     * effect.
     */
    public void onEventMainThread(Notice event) {
        useCache = false;
        onPullDownToRefresh(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
