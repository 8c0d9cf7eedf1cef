package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ViewPagesActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Right tap uses note 2p+1. This index is valid only when the row's right container is visible.
 */
class WorkNoteRightClickListener implements View.OnClickListener {
    final WorkNoteAdapter holder;
    final int position;

    WorkNoteRightClickListener(WorkNoteAdapter holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotBlank(holder.books.get(position * 2 + 1).getSolutionurl())) {
            ViewPagesActivity.start(holder.context, 2, holder.books.get(position * 2 + 1).getBookid(),holder.books.get(position * 2 + 1).getCount(),holder.books.get(position * 2 + 1).getTitle());
        } else {
            ToastUtils.show(holder.context, "很遗憾，暂无笔记内容!");
        }
    }
}
