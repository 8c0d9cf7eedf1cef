/*
 * Opens CircleCategoryActivity for the left cell of a row, mapping the row index to entry row*2 of
 * the adapter's list when clicked; row 1, for example, opens entry 2.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.CircleCategoryActivity;
import com.torravio.model.bean.CircleCategoryBean;

class CircleCategoryLeftClickListener implements View.OnClickListener {
    final CircleCategoryAdapter adapter;
    final int position;

    CircleCategoryLeftClickListener(CircleCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        CircleCategoryBean circleCategoryBean = this.adapter.categories.get(this.position * 2);
        CircleCategoryActivity.start(this.adapter.context, circleCategoryBean);
    }
}
