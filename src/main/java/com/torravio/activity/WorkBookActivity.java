/*
 * Lists workbooks in a pull-to-refresh list that can be filtered by stage, grade and course tabs.
 * onContentReady binds the views, sends the first request, then sets up the adapter and the three
 * option lists with their listeners. A pull down or a filter choice resets to page 1, clears the
 * list and calls loadWorkBooks, which sends the page and the three filter ids. The loading flag
 * stops a pull from sending while a request is out. showNetError and showNoData switch between the
 * two empty views.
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
import com.torravio.adapter.WorkBookAdapter;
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
 * 作业本列表
 */
public class WorkBookActivity extends AbsBaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * A filter choice equal to this text puts the tab back to its default title instead of showing
     * the text.
     */
    static String UNLIMITED = "不限";
    protected PullToRefreshListView listView;
    WorkBookAdapter adapter;
    /**
     * Set by loadWorkBooks; while it is true, both pull handlers send nothing. onFilterSelected
     * clears it to force a reload.
     */
    boolean loading;
    /**
     * The request sent last. An answer to any earlier one is dropped by its callback.
     */
    ApiRequest<WorkBookResponse> latestRequest;

    ExpandTabView filterTabs; //top filters

    OptionListView gradeFilter;
    OptionListView courseFilter;
    OptionListView stageFilter;
    /**
     * Sent as jieduan, grade and course in each list request; they start at 0.
     */
    int stageId;
    int gradeId;
    int courseId;

    private ArrayList<View> filterViews = new ArrayList<>();
    private ArrayList<String> filterTitles = new ArrayList<>();

    private LinearLayout noDataLayout;
    private LinearLayout noNetLayout;

    /**
     * Page number sent with the next request; a pull down sets it back to 1.
     */
    int page = 1;
    int pageSize = 15;

    /**
     * Compares by reference, so only the option list objects added in initFilters match; any other
     * view gives -1.
     */
    private int indexOfView(View view) {
        for (int i = 0; i < filterViews.size(); i++) {
            if (filterViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * Example: a choice in the list at index 1 shows its text on tab 1, while choosing UNLIMITED
     * there restores the tab's title from filterTitles. The reload below runs even when the view
     * is not found.
     */
    final void onFilterSelected(View view, String text) {
        filterTabs.dismissIfShowing();
        int index = indexOfView(view);
        if (index >= 0) {
            // The tab is retitled only when the text differs from what it shows now.
            if (!filterTabs.getTitle(index).equals(text)) {
                if (StringUtils.isEqual(UNLIMITED, text)) {
                    filterTabs.setItemText(filterTitles.get(index), index);
                } else {
                    filterTabs.setItemText(text, index);
                }
            }
        }
        // A request still on its way is replaced, so the list is reloaded for the new filter.
        loading = false;
        onPullDownToRefresh(this.listView);
    }

    /**
     * Titles and views are added in the same order, so index i of filterTitles, filterViews and
     * the tabs all refer to one filter. Clearing first keeps a second call from doubling the
     * entries.
     */
    private void initFilters() {
        filterTitles.clear();
        filterTitles.add("阶段");
        filterTitles.add("年级");
        filterTitles.add("科目");

        stageFilter = new OptionListView(this, getResources().getStringArray(R.array.jieduan));
        gradeFilter = new OptionListView(this, getResources().getStringArray(R.array.grade));
        courseFilter = new OptionListView(this, getResources().getStringArray(R.array.course));

        filterViews.clear();
        filterViews.add(stageFilter);
        filterViews.add(gradeFilter);
        filterViews.add(courseFilter);

        filterTabs.setup(null, filterTitles, filterViews);
    }

    private void bindFilterListeners() {
        stageFilter.setOnSelectListener(new WorkBookFirstFilterListener(this));
        gradeFilter.setOnSelectListener(new WorkBookSecondFilterListener(this));
        courseFilter.setOnSelectListener(new WorkBookThirdFilterListener(this));
    }

    private void loadWorkBooks() {
        WorkBookRequest request = new WorkBookRequest();
        request.setPage(page);
        request.setPagesize(10);
        request.setJieduan(stageId);
        request.setGrade(gradeId);
        request.setCourse(courseId);
        // Ask for the page in page, filtered by the three ids; the list answer is handled by
        // WorkBookLoadCallback.
        ApiRequest<WorkBookResponse> apiRequest = new WorkBookLoadCallback(this, "workbook/list",
                request, WorkBookResponse.class, true);
        loading = true;
        // Recorded before sending, so an answer to an earlier request can be told apart.
        latestRequest = apiRequest;
        apiRequest.send();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.workbook);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbook;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The update time is set on every pull, but the list is cleared and reloaded only when no
        // request is out.
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            page = 1;
            adapter.clearItems();
            hideEmptyViews();
            loadWorkBooks();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull up keeps the page number as it is.
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadWorkBooks();
        }
    }

    //show the no-network view
    public void showNetError() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    //show the no-data view
    public void showNoData() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        filterTabs = (ExpandTabView) findViewById(R.id.expandtab_view);
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        listView.setPullToRefreshOverScrollEnabled(false);
        // With PULL_FROM_START only the pull-down gesture is enabled on the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(listView);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);

        // Sends the first request before the adapter and filters are set up below.
        loadFirstPage();

        adapter = new WorkBookAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        initFilters();
        bindFilterListeners();
    }

    public void hideEmptyViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    public void loadFirstPage() {
        loadWorkBooks();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry: hides both empty views and requests the current page again.
            case R.id.ll_no_net:
                hideEmptyViews();
                loadFirstPage();
                break;
        }
    }
}
