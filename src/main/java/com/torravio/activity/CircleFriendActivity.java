/*
 * Shows a paged, pull-to-refresh list from the "circlefriend/list" endpoint. onContentReady builds
 * the adapter, wires the list view and subscribes to the EventBus. setupContent sends the first
 * page request, and the pull handlers send later ones; pull-down first resets to page 1 and
 * empties the adapter. Each request goes through CircleFriendLoadCallback, which is handed this
 * activity. A Marker event turns the cache flag off and forces a pull-down refresh.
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
import com.torravio.adapter.CircleFriendAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.Marker;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.CircleFriendResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class CircleFriendActivity extends AbsBaseListFragmentActivity implements OnRefreshListener2<ListView> {

    /**
     * Launches the screen with no extras, since every request parameter is kept in fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CircleFriendActivity.class);
        context.startActivity(intent);
    }

    CircleFriendAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.circle_friend);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * page is the page number sent with each request, and pull-down resets it to 1. No method in
     * this class advances it, so pull-up sends whatever value it holds.
     */
    int page = 1;
    int pageSize = 15;
    /**
     * Set while a page request is on its way, and cleared by its callback. While it is set, both
     * pull handlers return without sending a request.
     */
    boolean loading;
    /**
     * Passed as the last argument of every list request. It starts true, and the first Marker
     * event sets it to false; nothing sets it back, so every later request, pull-up included, is
     * sent with false.
     */
    boolean useCache = true;

    private void loadList() {
        PageRequest request = new PageRequest();
        request.setPage(page);
        request.setPagesize(pageSize);
        CircleFriendLoadCallback callback = new CircleFriendLoadCallback(this, "circlefriend/list", request,
                CircleFriendResponse.class, useCache);
        // Set just before sending, so a pull that arrives while this request is pending is dropped
        // by the handlers' checks.
        loading = true;
        callback.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This runs before the loading check, so an ignored pull still goes through
        // setLastUpdatedTime. Pull-up does the check first.
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (loading) {
            return;
        }
        // Back to the first page, and the adapter is emptied before loading, so the list starts
        // empty when page 1 is requested.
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
        adapter = new CircleFriendAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // PULL_FROM_START enables only the pull-down gesture, so in this mode the gesture never
        // calls onPullUpToRefresh.
        listView.setMode(Mode.PULL_FROM_START);
        // Registered here and unregistered in onDestroy, so Marker events only reach a live
        // screen.
        EventBus.getDefault().register(this);
    }
    /**
     * EventBus calls this on the main thread for each posted Marker, by its onEventMainThread
     * naming rule. Because it reuses the pull-down path, a Marker that arrives while loading is
     * set only switches the cache flag.
     */
    public void onEventMainThread(Marker event) {
        useCache = false;
        onPullDownToRefresh(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
