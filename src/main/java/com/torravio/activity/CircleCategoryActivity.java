/*
 * Shows a paged, pull-to-refresh list of the themes in one circle category, passed in through
 * start. It reloads from page 1, bypassing the cache, whenever a PostSuccessEvent arrives on
 * EventBus. The right-hand "post" text opens PublishPostActivity for this category.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.R;
import com.torravio.adapter.CircleThemeAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.PostSuccessEvent;
import com.torravio.model.bean.CircleCategoryBean;
import com.torravio.model.request.CircleThemeRequest;
import com.torravio.model.response.CircleThemeResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class CircleCategoryActivity extends AbsBaseListFragmentActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    CircleThemeAdapter adapter;
    int page = 1;
    int pageSize = 15;

    CircleCategoryBean category;
    /**
     * Starts true and is cleared by onEventMainThread just before it triggers the reload.
     */
    boolean useCache = true;
    /**
     * Starts false and no method here sets it, so the pull handlers here always load.
     */
    boolean loading;

    @Override
    public String getTitleText() {
        category = (CircleCategoryBean) getIntent().getExtras().getSerializable("bean");
        return category.getName();
    }

    /**
     * Requests pageSize (15) themes. The category id goes in through setType.
     */
    private void loadThemes() {
        CircleThemeRequest req = new CircleThemeRequest();
        req.setType(category.getCategory_id());
        req.setPage(page);
        req.setPagesize(pageSize);

        // After a PostSuccessEvent the reload passes false, so it is not answered from the cache;
        // the callback sets useCache again.
        CircleCategoryLoadCallback request = new CircleCategoryLoadCallback(this,
                "circletheme/list", req, CircleThemeResponse.class, useCache);
        request.send();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadThemes();
        }
    }

    /**
     * Clears the adapter and resets to page 1, so the new first page does not follow the old rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            page = 1;
            adapter.clear();
            loadThemes();
        }
    }

    @Override
    public void setupContent() {
        loadThemes();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        adapter = new CircleThemeAdapter(this);
        adapter.setCategory(category);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);

        showRightText(getString(R.string.post));
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * By EventBus's naming rule, a method with this name is called on the main thread, so touching
     * the list here is allowed.
     */
    public void onEventMainThread(PostSuccessEvent event) {
        useCache = false;
        onPullDownToRefresh(listView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Opens the post screen with this category's id.
                if (category != null) {
                    PublishPostActivity.start(this, category.getCategory_id());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context, CircleCategoryBean category) {
        Intent intent = new Intent(context, CircleCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", category);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
