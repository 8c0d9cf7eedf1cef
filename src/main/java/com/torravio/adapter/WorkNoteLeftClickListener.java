package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Left tap on row position opens note 2p with mode 2 if it has a solution URL. Otherwise it shows
 * a toast.
 */
class WorkNoteLeftClickListener implements View.OnClickListener {
    final WorkNoteAdapter holder;
    final int position;

    WorkNoteLeftClickListener(WorkNoteAdapter holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(holder.books.get(position * 2).getSolutionurl())) {
            ViewPagesActivity.start(holder.context, 2, holder.books.get(position * 2).getBookid(),holder.books.get(position * 2).getCount(),holder.books.get(position * 2).getTitle());
        } else {
            ToastUtils.show(holder.context, "很遗憾，暂无笔记内容!");
        }
    }
}
