/*
 * Handles a tap on a row's right workbook, reading index 2*position+1 at tap time. A non-blank
 * solution URL opens ViewPagesActivity with 1, the book id, getCount value and title; a blank one
 * shows a no-answer toast. On an odd-sized last row that index is past the end, but the right
 * container there is INVISIBLE and does not receive taps.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

class WorkBookRightClickListener implements View.OnClickListener {
    final WorkBookAdapter adapter;
    final int position;

    WorkBookRightClickListener(WorkBookAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(adapter.books.get(position * 2 + 1).getSolutionurl())) {
            ViewPagesActivity.start(adapter.context, 1, adapter.books.get(position * 2 + 1).getBookid(),adapter.books.get(position * 2 + 1).getCount(),adapter.books.get(position * 2 + 1).getTitle());
        } else {
            ToastUtils.show(adapter.context, "很遗憾，暂无答案!");
        }
    }
}
