/*
 * Builds the circle tab: a title bar with a spread link, shortcut rows that open other activities,
 * and a pull-to-refresh list of circle categories fetched from circlecategory/list. onViewCreated
 * wires every view in initView before making the first request, so the view fields and adapter
 * exist before any refresh or click handler runs. Loads share the page and loading fields.
 * showNoNet, showNoData and hideEmptyViews switch between the two empty-state layouts and are
 * public for callers outside this class.
 */
package com.torravio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.CircleFriendActivity;
import com.torravio.activity.FunVideoActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MallActivity;
import com.torravio.activity.NeedHelpActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.adapter.CircleCategoryAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.api.ServerConfig;
import com.torravio.base.BaseFragment;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.CircleCategoryResponse;
import com.torravio.util.RefreshUtils;

public class CircleFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ListView> {
    private LinearLayout noNetLayout, noDataLayout;
    TextView tipsText;
    protected PullToRefreshListView listView;
    CircleCategoryAdapter adapter;
    int page = 1;
    boolean loading = false;

    private void initView(View rootView) {
        // Both side views of the title bar start hidden. tv_right is shown again further down with
        // the spread label, while iv_left stays gone.
        rootView.findViewById(R.id.iv_left).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.circle));

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // In this mode only a pull down from the top triggers a refresh, so the library does not
        // call onPullUpToRefresh unless the mode is changed.
        listView.setMode(Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(listView);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        // Tapping the no-network layout retries the load through onClick.
        noNetLayout.setOnClickListener(this);

        tipsText = (TextView) rootView.findViewById(R.id.no_data_text_tips);

        // The adapter is created here, before any refresh handler can call adapter.clear() on it.
        adapter = new CircleCategoryAdapter(getActivity());
        listView.setAdapter(adapter);

        TextView textRight = (TextView) rootView.findViewById(R.id.tv_right);
        textRight.setText(getString(R.string.spread));
        textRight.setOnClickListener(this);
        textRight.setVisibility(View.VISIBLE);
        
        rootView.findViewById(R.id.ll_mall).setOnClickListener(this);
        rootView.findViewById(R.id.ll_good_video).setOnClickListener(this);
        rootView.findViewById(R.id.ll_need_help).setOnClickListener(this);
        rootView.findViewById(R.id.ll_circle_friend).setOnClickListener(this);
        rootView.findViewById(R.id.iv_banner).setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadInitial();
    }

    private void loadInitial() {
        loadCategories();
    }

    private void loadCategories() {
        PageRequest request = new PageRequest();
        // The page number is read from the shared page field at send time, and the page size is
        // fixed at 10.
        request.setPage(page);
        request.setPagesize(10);
        ApiRequest<CircleCategoryResponse> apiRequest = new CircleCategoryCallback(this, "circlecategory/list", request, CircleCategoryResponse.class, true);
        // Set before send. Both refresh handlers skip loading while it is true.
        loading = true;
        apiRequest.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            // Pull-down resets page to 1 and empties the list and both empty-state views, so the
            // reply becomes the whole list.
            page = 1;
            adapter.clear();
            hideEmptyViews();
            loadCategories();
        }
    }

    /**
     * The two empty-state layouts are never shown together: it is no-network, no-data, or neither
     * after hideEmptyViews.
     */
    public void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadCategories();
        }
    }

    public void showNoData() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // The no-data tip is also set to a fixed message each time this is shown.
        tipsText.setText("很遗憾，暂时没有查询到数据");
    }

    public void hideEmptyViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The banner image and the mall row fall through to the same action.
            case R.id.iv_banner:
            case R.id.ll_mall:
                MallActivity.start(getActivity());
                break;
            case R.id.tv_right:
                WebViewActivity.start(getActivity(), "推广活动", ServerConfig.baseUrl + "h5/spread/");
                break;
            case R.id.ll_good_video:
                FunVideoActivity.launch(getActivity());
                break;
            case R.id.ll_need_help:
                NeedHelpActivity.start(getActivity());
                break;
            case R.id.ll_circle_friend:
                // Circle friends needs a signed-in user. Otherwise the login screen opens instead.
                if (isLoggedIn()) {
                    CircleFriendActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.ll_no_net:
                // Retry from the no-network view clears both empty states first, then requests the
                // current page again. Unlike the pull handlers, it neither checks loading nor
                // resets page.
                hideEmptyViews();
                loadCategories();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_circle, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
