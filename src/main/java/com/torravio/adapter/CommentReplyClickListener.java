/*
 * Forwards a tap on a comment's reply button to the adapter's ReplyToListener with that comment's
 * uname1 and uid1, and ignores the tap when no listener is set.
 */
package com.torravio.adapter;

import android.view.View;

class CommentReplyClickListener implements View.OnClickListener {
	final int position;
	final ReplyAdapter adapter;

	CommentReplyClickListener(ReplyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.replyListener != null) {
			// The comment is looked up at position-1 when the tap happens, not when the row was
			// bound.
			adapter.replyListener.onReplyTo(
					adapter.commentList
					.get(position-1).getUname1(), adapter.commentList
					.get(position-1).getUid1());
		}
	}
}
