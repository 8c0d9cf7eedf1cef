/*
 * Click handler that runs only when the adapter has a reply listener. It passes the adapter's
 * theme and the reply at index position - 1 as the best answer, so list position 1 maps to replies
 * index 0.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.model.bean.CircleReplyBean;

class CircleReplyClickListener implements View.OnClickListener {
    final AskDetailAdapter adapter;
    final int position;

    CircleReplyClickListener(AskDetailAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyListener != null) {
            adapter.replyListener.onBestAnswerSelected(adapter.theme,adapter.replies.get(position - 1));
        }
    }
}
