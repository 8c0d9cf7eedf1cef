/*
 * Does the same as ReplyClickListener but is bound to the all-replies count: opens
 * PostReplyActivity with the reply at position-1 and the position as its floor number.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.PostReplyActivity;

class ReplyCountClickListener implements View.OnClickListener {
	final int position;
	final PostDetailAdapter adapter;

	ReplyCountClickListener(PostDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PostReplyActivity.start((Activity) adapter.context, adapter.replyList
				.get(position-1), position);
	}
}
