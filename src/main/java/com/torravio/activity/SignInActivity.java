/*
 * Shows a paged list of sign-in entries with pull-to-refresh and lets a logged-in user post a new
 * sign-in message. loadData asks "sign/list" for 10 entries of the current page through
 * SignInListCallback. Before it sends, it sets the loading flag, which both refresh handlers check
 * so that requests do not overlap. A pull-down resets page to 1 and clears the adapter before it
 * reloads. The title-bar button sends users who are not logged in to LoginActivity; for others it
 * opens an InputCustomDialog, and the text confirmed there goes through onInputConfirm to
 * submitSign and "sign/add". Two placeholder layouts, one for no data and one for no network, are
 * switched by the show and hide methods.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.adapter.SignInAdapter;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.PageRequest;
import com.torravio.model.request.SignAddRequest;
import com.torravio.model.response.SignInResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.util.RefreshUtils;
import com.torravio.widget.InputCustomDialog;

public class SignInActivity extends AbsBaseFragmentActivity implements OnRefreshListener2<ListView>, InputCustomDialog.InputDialogListener {
	/**
	 * The page number counts from 1 and is sent with every list request; this class only ever sets
	 * it back to 1.
	 */
	int page=1;
	/**
	 * It is set to true just before each list request; while it is true, both refresh handlers
	 * skip loading.
	 */
	boolean loading = false;
	SignInAdapter adapter;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SignInActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.sign_in_day);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_in;
	}

	/*
	 * 签到
	 */
	private void submitSign(String content) {
		SignAddRequest request = new SignAddRequest();
		// The nickname comes from the stored preference, not from the dialog.
		request.setNickname(PrefsUtils.getString("SP_USER_NICKNAME"));
		request.setContent(content);
		SignInCallback callback = new SignInCallback(this, "sign/add", request, BaseResponse.class, true);
		callback.send();
	}
	
	protected PullToRefreshListView listView;
	private LinearLayout noDataLayout;
	private LinearLayout noNetLayout;
	private TextView rightButton;

	/**
	 * Shows the no-data layout and hides the no-network layout, so at most one placeholder is
	 * visible.
	 */
	public void showNoDataView() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	public void showNoNetView() {
		noNetLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onContentReady() {
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
		// Pulling Down does not have over scroll currently
		listView.setPullToRefreshOverScrollEnabled(false);
		// Set a listener to be invoked when the list should be refreshed.
		listView.setOnRefreshListener(this);
		// With this mode only the pull-down gesture is enabled.
		listView.setMode(Mode.PULL_FROM_START);
		RefreshUtils.setupLabels(listView);

		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		noNetLayout.setOnClickListener(this);

		adapter = new SignInAdapter(this);
		listView.setAdapter(adapter);
		
		initRightButton();

		// The first page is requested as soon as the views and the adapter are bound.
		loadData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The last-updated time is refreshed even when a load is already running and this pull is
		// ignored.
		RefreshUtils.setLastUpdatedTime(refreshView);//set last refresh time.
		if (!loading) {
			page = 1;
			// The adapter is cleared before page 1 is reloaded, so the new rows do not land under
			// the old ones.
			adapter.clear();
			loadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			RefreshUtils.setLastUpdatedTime(refreshView);//set last refresh time.
			loadData();
		}
	}
	
	private void initRightButton() {
		rightButton = (TextView) findViewById(R.id.tv_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.sign_in));
		rightButton.setOnClickListener(this);
	}

	private void loadData() {
		PageRequest request = new PageRequest();
		request.setPage(page);
		request.setPagesize(10);
		SignInListCallback callback = new SignInListCallback(this, "sign/list", request, SignInResponse.class, true);
		loading = true;
		callback.send();
	}

	public void hideEmptyViews() {
		noNetLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			
			case R.id.tv_right:// 签到
				// Users who are not logged in go to the login screen instead of the input dialog.
				if (! isLoggedIn()) {
					LoginActivity.start(this);
				} else {
					showInputDialog();
				}
				break;
			
			case R.id.ll_no_net:
				// A retry from the no-network layout hides both placeholders and reloads the
				// current page number, without resetting it to 1.
				hideEmptyViews();
				loadData();
				break;
			default:
				break;
		}
	}

	private void showInputDialog() {
		InputCustomDialog customDialog = new InputCustomDialog();
		customDialog.show(getSupportFragmentManager(), "inputCustomDialog");
		// The listener is attached to the dialog, and its onInputConfirm callback passes the
		// confirmed text to submitSign.
		customDialog.setInputListener(this);
	}
	
	@Override
	public void onInputConfirm(String content) {
		submitSign(content);
	}
}
