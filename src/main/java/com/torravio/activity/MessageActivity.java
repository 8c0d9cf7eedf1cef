/*
 * Shows a pull-to-refresh list of messages, requested 15 at a time from "message/list" through
 * MessageListCallback, which is given this activity. setupContent loads the current page. Pulling
 * down resets page to 1, clears the adapter and loads again. Pulling up loads with page as it
 * stands, and both pull handlers do nothing while loading is true. loadPage sets loading but this
 * class never clears it. Any Flag posted on the default EventBus, between onContentReady and
 * onDestroy, forces a reload that skips the cache.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.R;
import com.torravio.adapter.MessageAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.Flag;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.MessageResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class MessageActivity extends AbsBaseListFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/*************************************************************
	 * static methods start
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
	}

	// ------------------------
	// control variables
	int page = 1;
	int pageSize = 15;
	/**
	 * Set to true by loadPage before the request goes out.
	 */
	boolean loading;
	/**
	 * Read when each request is built, so a change takes effect on the next loadPage.
	 */
	boolean useCache = true;

	// ------------------------
	// data model variables
	MessageAdapter adapter;

	/*------------------------------------------------------------
	 * Private methods
	 --------------------------------------------------------------*/
	private void loadPage() {
		PageRequest request = new PageRequest();
		request.setPage(page);
		request.setPagesize(pageSize);
		ApiRequest<MessageResponse> call = new MessageListCallback(this,
				"message/list", request, MessageResponse.class, useCache);
		loading = true;
		call.send();
	}

	/*------------------------------------------------------------
	 * Abstract methods
	 --------------------------------------------------------------*/
	@Override
	public String getTitleText() {
		return getString(R.string.study_history);
	}

	/*------------------------------------------------------------
	 * Custom methods
	 --------------------------------------------------------------*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The update time changes even while a load is running, unlike in the pull-up handler.
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			page = 1;
			// The adapter is cleared before page 1 is requested, so the list is empty until that
			// response arrives.
			adapter.clearItems();
			loadPage();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadPage();
		}
	}

	@Override
	public void setupContent() {
		loadPage();
	}

	/*************************************************************
	 * Override super class methods
	 */
	@Override
	protected void onContentReady() {
		super.onContentReady();
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);

		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		// Only pull-from-start is enabled, so the pull-up handler is not reached through this
		// mode.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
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
	 * Any Flag reloads from page 1, and that reload is not answered from the cache; the callback
	 * sets useCache again.
	 */
	public void onEventMainThread(Flag flag) {
		useCache = false;
		// If a load is already running, nothing reloads, but useCache stays false for the next
		// loadPage.
		onPullDownToRefresh(listView);
	}
}
