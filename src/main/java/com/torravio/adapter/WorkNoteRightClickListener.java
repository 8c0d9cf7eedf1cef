/*
 * Handles a tap on a row's right note book, reading index 2*position+1 at tap time. A non-blank
 * solution URL opens ViewPagesActivity with 2, the book id, getCount value and title; otherwise a
 * no-notes toast appears. On an odd-sized last row that index is past the end, but the right
 * container is INVISIBLE there and takes no taps.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

class WorkNoteRightClickListener implements View.OnClickListener {
    final WorkNoteAdapter adapter;
    final int position;

    WorkNoteRightClickListener(WorkNoteAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(adapter.books.get(position * 2 + 1).getSolutionurl())) {
            ViewPagesActivity.start(adapter.context, 2, adapter.books.get(position * 2 + 1).getBookid(),adapter.books.get(position * 2 + 1).getCount(),adapter.books.get(position * 2 + 1).getTitle());
        } else {
            ToastUtils.show(adapter.context, "很遗憾，暂无笔记内容!");
        }
    }
}
