package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Handles a tap on the left book of row position, which is book 2p. It opens ViewPagesActivity
 * with mode 1 only when a solution URL exists.
 */
class WorkBookLeftClickListener implements View.OnClickListener {
    final WorkBookAdapter holder;
    final int position;

    WorkBookLeftClickListener(WorkBookAdapter holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(holder.books.get(position * 2).getSolutionurl())) {
            ViewPagesActivity.start(holder.context, 1, holder.books.get(position * 2).getBookid(),holder.books.get(position * 2).getCount(),holder.books.get(position * 2).getTitle());
        } else {
            ToastUtils.show(holder.context, "很遗憾，暂无答案!");
        }
    }
}
