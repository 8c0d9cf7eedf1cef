/*
 * Passes a tap on a friend row's remove button to CircleFriendAdapter.removeFriend with the row
 * position captured at bind time.
 */
package com.torravio.adapter;

import android.view.View;

class FriendRemoveClickListener implements View.OnClickListener {
    final CircleFriendAdapter adapter;
    final int position;

    FriendRemoveClickListener(CircleFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.removeFriend(this.position);
    }
}
