/*
 * Handles a tap on a row's left workbook. At tap time it reads index 2*position from the adapter's
 * list. If that book's solution URL is not blank, it opens ViewPagesActivity with 1 as the second
 * argument, plus the book id, getCount value and title. Otherwise it shows a no-answer toast.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

class WorkBookLeftClickListener implements View.OnClickListener {
    final WorkBookAdapter adapter;
    final int position;

    WorkBookLeftClickListener(WorkBookAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(adapter.books.get(position * 2).getSolutionurl())) {
            ViewPagesActivity.start(adapter.context, 1, adapter.books.get(position * 2).getBookid(),adapter.books.get(position * 2).getCount(),adapter.books.get(position * 2).getTitle());
        } else {
            ToastUtils.show(adapter.context, "很遗憾，暂无答案!");
        }
    }
}
