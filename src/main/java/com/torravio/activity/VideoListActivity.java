/*
 * Paged video list for one parent id, pid, with pull-to-refresh. start passes a title and the pid,
 * and getTitleText reads both. loadData sends the page, a page size of 15 and the pid to
 * "video/list" through VideoListCallback, using the useCache flag. The activity registers with
 * EventBus in onContentReady and unregisters in onDestroy. A Notice event reloads the list from
 * page 1 through the pull-down handler, with useCache turned off for that request.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.VideoListAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common2.Notice;
import com.torravio.model.request.VideoRequest;
import com.torravio.model.response.VideoResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class VideoListActivity extends AbsBaseListFragmentActivity 
		implements OnRefreshListener2<ListView> {

	public static void start(Context context, String title, int pid) {
		Intent intent = new Intent(context, VideoListActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("PID", pid);
		context.startActivity(intent);
	}

	VideoListAdapter adapter;

	@Override
	public String getTitleText() {
		Intent intent = getIntent();
		// A missing extra leaves pid at 0.
		pid = intent.getIntExtra("PID", 0);
		return intent.getStringExtra("TITLE");
	}

	boolean loading;
	int page = 1;
	int pageSize = 15;

	@Override
	protected void onContentReady() {
		// super.onContentReady binds listView, which the following lines configure.
		super.onContentReady();
		adapter = new VideoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.PULL_FROM_START);
		
		// Registration happens after listView is set up, because the Notice handler passes
		// listView to onPullDownToRefresh.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);// set last refresh time.
		// When loading is true, the pull only updates the last-updated time and starts no request.
		if (!loading) {
			page = 1;
			adapter.clear();
			loadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);// set last refresh time.
			loadData();
		}
	}

	private void loadData() {
		VideoRequest request = new VideoRequest();
		request.setPage(page);
		request.setPagesize(pageSize);
		// The pid read in getTitleText is what limits the list to one parent.
		request.setPid(pid);
		
		// A reload after a Notice event passes false, so it is not answered from the cache.
		VideoListCallback callback = new VideoListCallback(VideoListActivity.this, 
				"video/list", request, VideoResponse.class, useCache);
		callback.send();
	}

	@Override
	public void onClick(View view){
		super.onClick(view);
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void setupContent() {
		// setupContent starts the first load of the first page.
		loadData();
	}

	/**
	 * The parent id comes from the PID extra.
	 */
	private int pid = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering is paired with the registration in onContentReady; without it the bus
		// keeps a reference to this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	// EventBus callback: reload the list
	public void onEventMainThread(Notice event) {
		// The callback sets useCache again once this reload is answered.
		useCache = false;
		// Reusing the pull-down handler gives the same reset to page 1, cleared adapter and
		// loading check as a user pull.
		onPullDownToRefresh(listView);
	}

	/**
	 * Requests may use the cache unless a Notice event has just turned this off.
	 */
	boolean useCache = true;

}
