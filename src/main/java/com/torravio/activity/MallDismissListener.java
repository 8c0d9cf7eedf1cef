/*
 * Popup dismiss listener for MallActivity that resets allText to color_666666 and allArrow to the
 * priteacherlist_up image whenever the popup closes.
 */
package com.torravio.activity;

import android.widget.PopupWindow;

import com.torravio.R;

class MallDismissListener implements PopupWindow.OnDismissListener {
    final MallActivity activity;

    MallDismissListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.allText.setTextColor(activity.getResources()
                .getColor(R.color.color_666666));
        activity.allArrow.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.priteacherlist_up));
    }
}
