/*
 * Lists the user's mall orders, fifteen per page, in a pull-to-refresh list, with a header button
 * that opens MallContactActivity. setupContent requests the first page. Pull-down resets to page 1
 * and clears the adapter before requesting, and pull-up requests the current page. Unlike
 * NeedHelpActivity, it does not use EventBus, and nothing here changes useCache from true.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.R;
import com.torravio.adapter.OrderAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.OrderResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.RefreshUtils;

/**
 * 我的订单
 */
public class OrderActivity extends AbsBaseListFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Override
	public String getTitleText() {
		return getString(R.string.mall_order);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The timestamp is set even when a load is in progress and the refresh is skipped.
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			page = 1;
			adapter.clearItems();
			// The adapter is emptied before the request so page 1 replaces the old items rather
			// than being added to them.
			requestOrders();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);
			requestOrders();
		}
	}

	@Override
	public void setupContent() {
		requestOrders();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, OrderActivity.class);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------

	OrderAdapter adapter;
	// ---------------------------------------------------------
	int page = 1;
	int pageSize = 15;
	boolean loading;
	boolean useCache = true;

	private void requestOrders() {
		PageRequest params = new PageRequest();
		params.setPage(page);
		params.setPagesize(pageSize);
		// Orders come from mall/orderlist with the current page, the fixed page size and the
		// useCache flag.
		ApiRequest<OrderResponse> request = new OrderListCallback(this, "mall/orderlist", params, OrderResponse.class, useCache);
		request.send();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		adapter = new OrderAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		// Only pull-down is enabled in this mode.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The header text button is labeled with the service string and routed to onClick.
		showRightText(getString(R.string.service));
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			MallContactActivity.start(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Only the base cleanup runs; nothing registered here needs undoing.
		super.onDestroy();
	}
}
