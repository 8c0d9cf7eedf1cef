/*
 * Paged list of study items for one category, with pull-to-refresh. start passes the title and the
 * category id as extras. getTitleText reads both and stores categoryId, which loadData then sends.
 * setupContent makes the first call to loadData. Each request asks "study/list" for 15 items
 * through StudyListCallback. The pull handlers share page and loading with loadData: a pull-down
 * resets page to 1 and clears the adapter, and either handler does nothing while loading is true.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.StudyAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.model.request.StudyRequest;
import com.torravio.model.response.StudyResponse;
import com.torravio.util.RefreshUtils;

public class SubActivity extends AbsBaseListFragmentActivity implements
		OnRefreshListener2<ListView> {

	public static void start(Context context, String title, int categoryId) {
		Intent intent = new Intent(context, SubActivity.class);
		intent.putExtra("CURRENT_TITLE", title);
		intent.putExtra("CURRENT_TYPE_ID", categoryId);
		context.startActivity(intent);
	}

	int categoryId;
	StudyAdapter adapter;

	@Override
	public String getTitleText() {
		Intent intent = getIntent();
		// A missing extra gives -1, which loadData would send as the type "-1".
		categoryId = intent.getIntExtra("CURRENT_TYPE_ID", -1);
		return intent.getStringExtra("CURRENT_TITLE");
	}

	boolean loading = false;
	int page = 1;
	int pageSize = 15;


	@Override
	protected void onContentReady() {
		// super.onContentReady runs first because the base class provides listView, which is used
		// on the next lines.
		super.onContentReady();
		adapter = new StudyAdapter(SubActivity.this);
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.PULL_FROM_START);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);// set last refresh time.
		if (!loading) {
			// The page is reset and the adapter cleared together, so the reload starts from an
			// empty list.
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
		StudyRequest request = new StudyRequest();
		// The category id is sent as text, so id 5 goes out as the type "5".
		request.setType(""+categoryId);
		request.setPage(page);
		request.setPagesize(pageSize);
		StudyListCallback callback = new StudyListCallback(
				SubActivity.this, 
				"study/list", request, 
				StudyResponse.class, 
				true);
		// loading is set before sending, so both pull handlers ignore gestures while a request is
		// pending.
		loading = true;
		callback.send();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void setupContent() {
		// setupContent is where this screen starts its first load.
		loadData();
	}

}
