/*
 * Click handler that opens SubActivity from the owning CategoryAdapter's activity, passing the
 * next name and order id of the CategoryBean captured when the listener was made.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.SubActivity;
import com.torravio.model.bean.CategoryBean;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryBean bean;

    CategoryClickListener(CategoryAdapter adapter, CategoryBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View view) {
        SubActivity.start(this.adapter.activity, this.bean.getNextname(), this.bean.getOrder_id());
    }
}
