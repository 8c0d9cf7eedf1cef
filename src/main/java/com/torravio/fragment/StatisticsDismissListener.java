/*
 * Whenever the StatisticsFragment popup closes, by any route, sets the fold_w image as the filter
 * text's right-hand drawable and clears the other three sides.
 */
package com.torravio.fragment;

import android.widget.PopupWindow;

import com.torravio.R;

class StatisticsDismissListener implements PopupWindow.OnDismissListener {
    final StatisticsFragment fragment;

    @Override
    public void onDismiss()
    {
        fragment.filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.fold_w), null);
    }

    StatisticsDismissListener(StatisticsFragment statisticsFragment) {
        super();
        fragment = statisticsFragment;
    }
}
