/*
 * Click handler for the left book of one row in a BookAdapter list that shows two books per row;
 * the row's position is fixed when the listener is made.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.DownloadActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Left-book tap on row position, book 2p. A download needs both a non-blank download URL and a
 * login.
 */
class BookDownloadLeftClickListener implements View.OnClickListener {
    final BookAdapter adapter;
    final int position;

    BookDownloadLeftClickListener(BookAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The left book is books[position * 2]: row 0 holds books 0 and 1, row 3 holds books 6 and
        // 7, so row 3 reads book 6.
        if (StringUtils.isNotBlank(adapter.books.get(position * 2).getDownurl())) {
            // Without a login it shows a toast and then opens login. The context must be an
            // Activity for the cast.
            if (adapter.isLoggedIn()) {
                // Title, download URL, id and extension all come from that same book.
                DownloadActivity.startWithFile(adapter.context, adapter.books.get(position * 2).getTitle(), adapter.books.get(position * 2).getDownurl(), 2, adapter.books.get(position * 2).getId(),adapter.books.get(position * 2).getExtension());
            } else {
                ToastUtils.show(adapter.context, "请登录，登陆后免费下载!");
                LoginActivity.start((Activity)adapter.context);
            }
        } else {
            ToastUtils.show(adapter.context, "很遗憾，暂时无法下载!");
        }
    }
}
