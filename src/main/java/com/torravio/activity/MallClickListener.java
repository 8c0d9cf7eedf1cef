/*
 * Click handler that closes MallActivity's category popup and restores allText to color_666666 and
 * allArrow to the priteacherlist_up image, the same reset MallDismissListener performs.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.R;

class MallClickListener implements View.OnClickListener {
    final MallActivity activity;

    MallClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCategoryPopup();
        activity.allText.setTextColor(activity.getResources()
                .getColor(R.color.color_666666));
        activity.allArrow.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.priteacherlist_up));
    }
}
