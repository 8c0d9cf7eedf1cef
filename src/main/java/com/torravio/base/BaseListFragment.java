/*
 * Inflates the shared pull-to-refresh layout, binds the list and both panels in onViewCreated,
 * then calls onViewReady followed by loadData, so loadData always finds the list set up. The
 * no-network panel reports its clicks to this fragment.
 */
package com.torravio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;

/**
 * A fragment that is one pull-to-refresh list with its no-data and no-network panels:
 * onViewReady sets the list up, loadData loads it, and a tap on the no-network panel loads again.
 */
public abstract class BaseListFragment extends BaseFragment {

    public PullToRefreshListView listView;
    View noDataView;
    View noNetView;

    public abstract void onViewReady();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.pulltorefresh_base_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        noDataView = view.findViewById(R.id.ll_no_data);
        noNetView = view.findViewById(R.id.ll_no_net);
        noNetView.setOnClickListener(this);
        onViewReady();
        // onViewCreated runs each time the view is rebuilt, for example when the fragment returns
        // from the back stack, so the data loads again then.
        loadData();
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
        // Unlike the activity version, this does not call super, whose onClick is empty.
        if (v.getId() == R.id.ll_no_net) {
            hideEmptyViews();
            loadData();
        }
    }
}
