/*
 * Opens MessageDetailActivity for the message at the stored position when a message row is tapped.
 * The message is read from the adapter's list at click time.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.MessageDetailActivity;

class MessageItemClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;

    MessageItemClickListener(MessageAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        MessageDetailActivity.start(adapter.context, adapter.messages.get(position));
    }
}
