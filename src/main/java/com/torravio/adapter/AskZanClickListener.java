/*
 * Handles the zan button of an AskDetailAdapter row: it checks login through the adapter's
 * activity and, when logged in, calls the adapter's sendZan.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.AskDetailActivity;
import com.torravio.activity.LoginActivity;

/**
 * The adapter's context must be an AskDetailActivity. A logged-out user goes to login and no
 * request is made.
 */
class AskZanClickListener implements View.OnClickListener {
	final AskDetailAdapter adapter;

	AskZanClickListener(AskDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (((AskDetailActivity) adapter.context).isLoggedIn()) {
			
			adapter.sendZan();
		} else {
			LoginActivity.start((Activity) adapter.context);
		}
	}
}
