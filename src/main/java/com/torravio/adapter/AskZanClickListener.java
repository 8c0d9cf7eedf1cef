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
	final AskDetailAdapter holder;

	AskZanClickListener(AskDetailAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (((AskDetailActivity) holder.context).isLoggedIn()) {
			
			holder.sendZan();
		} else {
			LoginActivity.start((Activity) holder.context);
		}
	}
}
