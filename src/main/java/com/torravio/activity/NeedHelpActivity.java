/*
 * Lists help-request themes page by page in a pull-to-refresh list, with a header button that
 * opens AskHelpActivity. setupContent loads the first page. Pull-down resets to page 1 and clears
 * the adapter before loading, while pull-up loads the current page onto the existing items. A
 * PostSuccessEvent turns the cache off and forces a fresh reload.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.R;
import com.torravio.adapter.AskAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.PostSuccessEvent;
import com.torravio.model.request.CircleThemeRequest;
import com.torravio.model.response.CircleThemeResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

/**
 * 求助主题列表
 */
public class NeedHelpActivity extends AbsBaseListFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public static void start(Context context) {
		Intent intent = new Intent(context, NeedHelpActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.need_help);
	}

	AskAdapter adapter;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The last-updated label is set even when a load is in progress and the refresh is
		// skipped.
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			// page and the adapter are reset together so the reload starts from an empty list.
			page = 1;
			adapter.clearItems();
			loadThemes();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up leaves page unchanged; with Mode.PULL_FROM_START set in onContentReady, only the
		// pull-down gesture is enabled.
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadThemes();
		}
	}

	@Override
	public void setupContent() {
		loadThemes();
	}

	// ---------------------------------------------------------
	int page = 1;
	/**
	 * Fifteen themes are requested per page.
	 */
	int pageSize = 15;
	boolean loading;
	/**
	 * Starts true and is set to false only by a PostSuccessEvent; nothing here sets it back.
	 */
	boolean useCache = true;

	private void loadThemes() {
		CircleThemeRequest params = new CircleThemeRequest();
		// Type 0, the current page and the page size go into every list request.
		params.setType(0);
		params.setPage(page);
		params.setPagesize(pageSize);
		// useCache is handed to the callback with every request.
		ApiRequest<CircleThemeResponse> request = new NeedHelpListCallback(this, "circletheme/list", params, CircleThemeResponse.class, useCache);
		request.send();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		adapter = new AskAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		initRightButton();
		// Registered so PostSuccessEvent reaches onEventMainThread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	// ---------------------------------------------------------
	private TextView rightText;

	private void initRightButton() {
		// The shared header text button is shown and relabeled as the ask button; its click goes
		// to onClick.
		rightText = (TextView) findViewById(R.id.tv_right);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.i_want_ask));
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			AskHelpActivity.start(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * After a successful post, useCache is cleared and the list reloads from page 1, so the reload
	 * is not answered from the cache.
	 */
	public void onEventMainThread(PostSuccessEvent event) {
		useCache = false;
		onPullDownToRefresh(listView);
	}
}
