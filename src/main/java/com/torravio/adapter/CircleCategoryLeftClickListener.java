package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.CircleCategoryActivity;
import com.torravio.model.bean.CircleCategoryBean;

/**
 * Opens the left category of the row it was bound to, at index position*2 (row 2 gives item 4).
 * The list is read at click time.
 */
class CircleCategoryLeftClickListener implements View.OnClickListener {
    final CircleCategoryAdapter outer;
    final int position;

    CircleCategoryLeftClickListener(CircleCategoryAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void onClick(View view) {
        CircleCategoryBean circleCategoryBean = this.outer.categories.get(this.position * 2);
        CircleCategoryActivity.start(this.outer.context, circleCategoryBean);
    }
}
