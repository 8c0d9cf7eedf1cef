/*
 * Fixes getLayoutId to the pull-to-refresh layout; onContentReady, run inside the parent's
 * onCreate, looks up the list and panels, so they are set before setupContent runs. The show and
 * hide methods keep at most one panel visible.
 */
package com.torravio.base;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;

/**
 * A titled screen that is one pull-to-refresh list, with its no-data and no-network panels;
 * setupContent loads the list once the screen is ready, and a tap on the no-network panel loads it
 * again.
 */
public abstract class AbsBaseListFragmentActivity extends AbsBaseFragmentActivity {

    public PullToRefreshListView listView;
    View noDataView;
    View noNetView;

    public abstract void setupContent();

    @Override
    public int getLayoutId() {
        return R.layout.pulltorefresh_base_view;
    }

    @Override
    protected void onContentReady() {
        // A subclass overriding onContentReady must call super, or these fields stay null.
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        noDataView = findViewById(R.id.ll_no_data);
        noNetView = findViewById(R.id.ll_no_net);
        noNetView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has finished, so the views above are already bound.
        setupContent();
    }

    public void showNoData() {
        noNetView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        noDataView.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyViews() {
        noDataView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // super handles the back arrow; a tap on the no-network panel hides both panels and then
        // loads again.
        super.onClick(v);
        if (v.getId() == R.id.ll_no_net) {
            hideEmptyViews();
            setupContent();
        }
    }
}
