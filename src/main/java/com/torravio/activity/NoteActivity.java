/*
 * Shows the user's personal notes in a pull-to-refresh list, ten per page, with a plus button that
 * opens WriteNoteActivity. onContentReady finds the views, registers with EventBus and makes the
 * first request. When the user is not logged in, requestNotes shows the no-data panel with a login
 * message instead of sending. Pull-down and the Signal, Event and Tip events reset to page 1,
 * clear the list and hide the status panels before requesting; a tap on the no-network panel only
 * hides the panels and requests again.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.adapter.NoteAdapter;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.Event;
import com.torravio.common2.Signal;
import com.torravio.common2.Tip;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.NoteResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

/**
 * 个人笔记列表
 */
public class NoteActivity extends AbsBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Status panels: showNetError and showNoData each show one panel and hide the other, and
	 * hideStatusViews hides both.
	 */
	private LinearLayout noDataLayout;
	private LinearLayout noNetLayout;
	/**
	 * Message text inside the no-data panel; requestNotes sets it to the login message.
	 */
	TextView tipText;
	protected PullToRefreshListView listView;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NoteActivity.class);
		activity.startActivity(intent);
	}

	private void loadData() {
		requestNotes();
	}

	private void bindRightButton() {
		findViewById(R.id.iv_right).setOnClickListener(this);
	}

	private void requestNotes() {
		// Without login no request is sent; showNoData shows the no-data panel with the login
		// message.
		if (!isLoggedIn()) {
			showNoData();
			tipText.setText("您尚未登录，无法查看个人笔记！");
		} else {
			PageRequest params = new PageRequest();
			params.setPage(page);
			// Page size is fixed at 10 here.
			params.setPagesize(10);
			ApiRequest<NoteResponse> request = new NoteListCallback(this, "note/list", params, NoteResponse.class, true);
			// loading is set just before sending; pull-down, pull-up and the event-driven reloads
			// all skip their request while it is true.
			loading = true;
			request.send();
		}
	}

	NoteAdapter adapter;

	@Override
	public String getTitleText() {
		return getString(R.string.note);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fm_note;
	}

	public void showNetError() {
		noNetLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	public void showNoData() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onContentReady() {
		EventBus.getDefault().register(this);
		// The header text button is hidden and the image button becomes a plus icon, which
		// bindRightButton wires to onClick.
		findViewById(R.id.tv_right).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.plus);
		findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.note));
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		// Only pull-down is enabled, so onPullUpToRefresh is not reached by the gesture in this
		// mode.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		RefreshUtils.setupLabels(listView);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		// Tapping the no-network panel retries through onClick.
		noNetLayout.setOnClickListener(this);
		tipText = (TextView) findViewById(R.id.no_data_text_tips);
		adapter = new NoteAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// The first request goes out before the plus button is wired.
		loadData();
		bindRightButton();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The timestamp is set even when the refresh is skipped because a load is running.
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			page = 1;
			adapter.clearItems();
			// Status panels are hidden before the reload; requestNotes shows the no-data panel
			// again if the user is not logged in.
			hideStatusViews();
			requestNotes();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);
			requestNotes();
		}
	}

	public void hideStatusViews() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------
	int page = 1;
	boolean loading = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_no_net:
			// The retry hides the panels but keeps page and the listed items, unlike a pull-down.
			hideStatusViews();
			requestNotes();
			break;
		case R.id.iv_right:
			WriteNoteActivity.start(this);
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
	 * Signal, Event and Tip all trigger the same reload from page 1; MyMaterialActivity.logout
	 * posts an Event, so logging out also triggers this reload.
	 */
	public void onEventMainThread(Signal event) {
		onPullDownToRefresh(listView);
	}

	public void onEventMainThread(Event event) {
		onPullDownToRefresh(listView);
	}

	public void onEventMainThread(Tip event) {
		onPullDownToRefresh(listView);
	}
}
