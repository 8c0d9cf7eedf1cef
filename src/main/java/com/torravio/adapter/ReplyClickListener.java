/*
 * Opens PostReplyActivity for the tapped reply row, passing the reply at replyList index
 * position-1 along with the row position, which that row shows as its floor.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.PostReplyActivity;

class ReplyClickListener implements View.OnClickListener {
	final int position;
	final PostDetailAdapter adapter;

	ReplyClickListener(PostDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PostReplyActivity.start((Activity) adapter.context, adapter.replyList
				.get(position-1), position);
	}
}
