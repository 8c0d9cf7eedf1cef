/*
 * When the header's follow view is tapped, sends the follow request if the host PostDetailActivity
 * reports a login, and otherwise opens LoginActivity.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.LoginActivity;
import com.torravio.activity.PostDetailActivity;

class FollowClickListener implements View.OnClickListener {
	final PostDetailAdapter adapter;

	FollowClickListener(PostDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be a PostDetailActivity, or this cast throws.
		if (((PostDetailActivity) adapter.context).isLoggedIn()) {
			adapter.followAuthor();
		} else {
			LoginActivity.start((Activity) adapter.context);
		}
	}
}
