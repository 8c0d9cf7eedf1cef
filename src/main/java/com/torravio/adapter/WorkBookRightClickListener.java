package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Handles a tap on the right book, 2p+1. That index exists only while the right container is
 * visible for this row.
 */
class WorkBookRightClickListener implements View.OnClickListener {
    final WorkBookAdapter holder;
    final int position;

    WorkBookRightClickListener(WorkBookAdapter holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(holder.books.get(position * 2 + 1).getSolutionurl())) {
            ViewPagesActivity.start(holder.context, 1, holder.books.get(position * 2 + 1).getBookid(),holder.books.get(position * 2 + 1).getCount(),holder.books.get(position * 2 + 1).getTitle());
        } else {
            ToastUtils.show(holder.context, "很遗憾，暂无答案!");
        }
    }
}
