/*
 * Click handler for the right book of one row in a BookAdapter list of two books per row, fixed to
 * that row's position when made; it makes the same checks and shows the same toasts as the
 * left-book listener and differs only in the index it reads.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.DownloadActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * 跳转downloadActivity
 *
 */
class BookDownloadRightClickListener implements View.OnClickListener {

    /* 点击的position */
    private int position;
    final BookAdapter adapter;

    public BookDownloadRightClickListener(BookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Acts on the right-hand book of a two-book row, at index position*2+1 (row 3 gives book 7). A
     * blank download URL only shows a toast. Otherwise a logged-in user goes to DownloadActivity,
     * and anyone else gets a toast and the login screen.
     */
    public void onClick(View v) {
        // books must hold index position * 2 + 1, so the listener belongs only on rows that have a
        // right-hand book; on a last row with a single book, get would throw.
        if (!StringUtils.isNotBlank(this.adapter.books.get(this.position * 2 + 1).getDownurl())) {
            ToastUtils.show(this.adapter.context, "很遗憾，暂时无法下载!");
        }else {
            if (this.adapter.isLoggedIn()) {
                // All four details passed come from the same right-hand book.
                DownloadActivity.startWithFile(this.adapter.context, this.adapter.books.get(this.position * 2 + 1).getTitle(),
                        this.adapter.books.get(this.position * 2 + 1).getDownurl(), 2, this.adapter.books.get(this.position * 2 + 1).getId(),
                        this.adapter.books.get(this.position * 2 + 1).getExtension());
            }else {
                ToastUtils.show(this.adapter.context, "请登录，登陆后免费下载!");
                // The cast requires the adapter's context to be an Activity, or a
                // ClassCastException is thrown.
                LoginActivity.start((Activity) this.adapter.context);
            }
        }
    }

}
