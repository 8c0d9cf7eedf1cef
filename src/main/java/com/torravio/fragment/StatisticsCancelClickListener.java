/*
 * Dismisses the StatisticsFragment popup on click and stores nothing, so the pending selections
 * are not written to preferences.
 */
package com.torravio.fragment;

import android.view.View;

class StatisticsCancelClickListener implements View.OnClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onClick(View view)
    {
        fragment.popupWindow.dismiss();
    }

    StatisticsCancelClickListener(StatisticsFragment statisticsFragment) {
        super();
        fragment = statisticsFragment;
    }
}
