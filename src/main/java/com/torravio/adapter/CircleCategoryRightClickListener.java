/*
 * Opens CircleCategoryActivity for the right cell of a row, reading entry row*2+1 from the
 * adapter's list when clicked; row 1, for example, opens entry 3.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.CircleCategoryActivity;
import com.torravio.model.bean.CircleCategoryBean;

/**
 * 每个item的点击事件
 *
 */
class CircleCategoryRightClickListener implements View.OnClickListener {
    final CircleCategoryAdapter adapter;
    final int position;

    CircleCategoryRightClickListener(CircleCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        CircleCategoryBean circleCategoryBean = this.adapter.categories.get(this.position * 2 + 1);
        CircleCategoryActivity.start(this.adapter.context, circleCategoryBean);
    }
}
