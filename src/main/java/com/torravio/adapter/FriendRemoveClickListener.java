package com.torravio.adapter;

import android.view.View;

/**
 * Asks the adapter to unfollow the friend at the row position captured when the row was bound.
 */
class FriendRemoveClickListener implements View.OnClickListener {
    final CircleFriendAdapter outer;
    final int position;

    FriendRemoveClickListener(CircleFriendAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void onClick(View view) {
        this.outer.removeFriend(this.position);
    }
}
