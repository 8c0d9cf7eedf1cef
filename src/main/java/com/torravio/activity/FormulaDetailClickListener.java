/*
 * Click handler for FormulaDetailActivity's more menu that dismisses the menu and then shows a
 * saved-to-favourites toast.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.widget.ToastUtils;

class FormulaDetailClickListener implements View.OnClickListener {
    final FormulaDetailActivity activity;

    FormulaDetailClickListener(FormulaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenu.dismiss();
        ToastUtils.show(activity, "收藏成功！");
    }
}
