/*
 * Shows notes in a pull-to-refresh list filtered by three tabs of stage, grade and course options.
 * A pull-down or a filter change resets page to 1, clears the adapter and sends a request built
 * from page and the three selected values. A pull-up sends the same request without resetting. The
 * loading flag blocks a second pull while a request is out. Each request gets its own
 * XuebaNoteLoadCallback holding this activity.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.adapter.WorkNoteAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.WorkBookRequest;
import com.torravio.model.response.WorkBookResponse;
import com.torravio.util.RefreshUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.treeview.ExpandTabView;
import com.torravio.widget.treeview.OptionListView;

import java.util.ArrayList;

/**
 * 学霸笔记
 */
public class XuebaNoteActivity extends AbsBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    protected PullToRefreshListView pullRefreshListView;//上拉加载下拉刷新的ListView
    WorkNoteAdapter adapter;

    ExpandTabView expandTabView;
    OptionListView stageFilter;//阶段选择
    OptionListView gradeFilter;//年级选择
    OptionListView courseFilter;//科目选择
    /**
     * Stage, grade and course values copied into every request; each starts at 0.
     */
    int selectedStage;
    int selectedGrade;
    int selectedCourse;
    /**
     * Set when a request is sent. Both pull handlers skip their request while it is true, and
     * selectTabItem clears it to force a reload.
     */
    boolean loading;
    /**
     * The request sent last. An answer to any earlier one is dropped by its callback.
     */
    ApiRequest<WorkBookResponse> latestRequest;
    /**
     * 全部的标签
     */
    static String unlimitedLabel = "不限";
    /**
     * initTabs fills tabViews and tabTitles in the same order, so index i in one matches index i
     * in the other and in the tab view.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private LinearLayout noDataLayout;
    private LinearLayout noNetLayout;
    public static void start(Context context) {
        Intent intent = new Intent(context, XuebaNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.xuebanote);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbook;
    }

    public void retry() {
        requestWorkBooks();
    }

    /**
     * 请求数据
     */
    private void requestWorkBooks() {
        // Every call builds a fresh request from the current page and filters and always asks for
        // 10 items.
        WorkBookRequest request = new WorkBookRequest();
        request.setPage(page);
        request.setPagesize(10);
        request.setJieduan(selectedStage);
        request.setGrade(selectedGrade);
        request.setCourse(selectedCourse);
        ApiRequest<WorkBookResponse> callback = new XuebaNoteLoadCallback(this, "supernote/list", request, WorkBookResponse.class, true);
        // loading and latestRequest are set before send, so both are in place by the time the
        // answer arrives.
        loading = true;
        latestRequest = callback;
        callback.send();
    }


    /**
     * The two empty-state layouts are kept exclusive: these two methods show exactly one, and
     * hideEmptyLayouts hides both.
     */
    public void showNetError() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    public void showNoData() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmptyLayouts() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A tap on the no-network view hides both empty layouts and resends for the current
            // page without resetting it or clearing the list.
            case R.id.ll_no_net:
                hideEmptyLayouts();
                retry();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        pullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(pullRefreshListView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);
        retry();
        adapter = new WorkNoteAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // initTabs must run first, because it creates the three OptionListView objects that
        // bindFilterListeners calls into; reversed, those fields would still be null.
        initTabs();
        bindFilterListeners();
    }

    private void bindFilterListeners() {
        stageFilter.setOnSelectListener(new XuebaNoteFirstFilterListener(this));
        gradeFilter.setOnSelectListener(new XuebaNoteSecondFilterListener(this));
        courseFilter.setOnSelectListener(new XuebaNoteThirdFilterListener(this));
    }

    /**
     * Matches by identity (==) and returns -1 when v is none of the three filter views.
     */
    private int indexOfView(View v) {
        int index = -1;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == v) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void initTabs() {
        tabTitles.clear();
        tabTitles.add("阶段");
        tabTitles.add("年级");
        tabTitles.add("科目");

        stageFilter = new OptionListView(this, getResources().getStringArray(R.array.jieduan));
        gradeFilter = new OptionListView(this, getResources().getStringArray(R.array.grade));
        courseFilter = new OptionListView(this, getResources().getStringArray(R.array.course));

        tabViews.clear();
        tabViews.add(stageFilter);
        tabViews.add(gradeFilter);
        tabViews.add(courseFilter);

        expandTabView.setup(null, tabTitles, tabViews);
    }

    /**
     * Sets the tab title to the chosen text, or back to the tab's own title from tabTitles when
     * the text equals unlimitedLabel. It then always reloads from page 1, even when the title did
     * not change.
     */
    final void selectTabItem(View v, String text) {
        expandTabView.dismissIfShowing();
        int index = indexOfView(v);
        // An unknown view (index -1), or text equal to the current title, leaves the title alone.
        if (index >= 0 && !expandTabView.getTitle(index).equals(text)) {
            if (StringUtils.isEqual(unlimitedLabel, text)) {
                expandTabView.setItemText(tabTitles.get(index), index);
            } else {
                expandTabView.setItemText(text, index);
            }
        }

        // A request still on its way is replaced, so the list is reloaded for the new filter.
        loading = false;
        onPullDownToRefresh(pullRefreshListView);
    }

    /**
     * page is copied into each request and reset to 1 by onPullDownToRefresh.
     */
    int page = 1;
    int pageSize = 15;

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // The last-updated label is set even when a load is in progress and the reload is skipped.
        RefreshUtils.setLastUpdatedTime(view);
        /**
         * 只有数据加载完成了才能刷新
         */
        if (!loading) {
            page = 1;
            // Clearing the adapter and hiding both empty views before sending makes the list
            // restart empty from page 1.
            adapter.clearItems();
            hideEmptyLayouts();
            requestWorkBooks();
        }
    }

    /**
     * 上拉加载
     *
     * @param view
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
         /*
         * 只有数据加载完成了才能刷新
         */
        if (!loading) {
            // Unlike pull-down, the page is not reset and the loaded items are kept. While
            // loading, even the time label is left alone.
            RefreshUtils.setLastUpdatedTime(view);
            requestWorkBooks();
        }
    }
}
