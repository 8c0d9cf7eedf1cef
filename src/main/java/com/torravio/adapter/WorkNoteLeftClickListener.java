/*
 * Handles a tap on a row's left note book, reading index 2*position from the adapter at tap time.
 * If the solution URL is not blank, it opens ViewPagesActivity with 2 as the second argument, plus
 * the book id, getCount value and title. Otherwise it shows a no-notes toast.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

class WorkNoteLeftClickListener implements View.OnClickListener {
    final WorkNoteAdapter adapter;
    final int position;

    WorkNoteLeftClickListener(WorkNoteAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(adapter.books.get(position * 2).getSolutionurl())) {
            ViewPagesActivity.start(adapter.context, 2, adapter.books.get(position * 2).getBookid(),adapter.books.get(position * 2).getCount(),adapter.books.get(position * 2).getTitle());
        } else {
            ToastUtils.show(adapter.context, "很遗憾，暂无笔记内容!");
        }
    }
}
