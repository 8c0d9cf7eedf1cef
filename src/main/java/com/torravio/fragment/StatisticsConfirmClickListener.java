/*
 * Dismisses the StatisticsFragment popup on click. If the selection changed, it stores the
 * selected indices in preferences, updates the filter text and posts a Refresh event on the
 * default EventBus. An index of -1 means that list has no new selection, and it is never written.
 */
package com.torravio.fragment;

import android.view.View;

import com.torravio.common2.Refresh;
import com.torravio.util.PrefsUtils;

import de.greenrobot.event.EventBus;

class StatisticsConfirmClickListener implements View.OnClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onClick(View view)
    {
        fragment.popupWindow.dismiss();
        // Only save and refresh when the selection differs from the stored one
        if((fragment.selectedXcg != -1 || fragment.selectedCourse != -1) && (fragment.selectedXcg != -1 || fragment.selectedCourse != PrefsUtils.getIntWithDefault("SELECT_COURSE", 0)) && (fragment.selectedXcg != PrefsUtils.getIntWithDefault("SELECT_XCG", 0) || fragment.selectedCourse != -1) && (fragment.selectedXcg != PrefsUtils.getIntWithDefault("SELECT_XCG", 0) || fragment.selectedCourse != PrefsUtils.getIntWithDefault("SELECT_COURSE", 0)))
        {
            // Each index is saved on its own. For example, with stored values 2 and 0, the pair
            // (-1, 0) is skipped, while (-1, 3) passes the check and saves only course 3.
            if(fragment.selectedXcg != -1)
                PrefsUtils.putInt("SELECT_XCG", fragment.selectedXcg);
            if(fragment.selectedCourse != -1)
                PrefsUtils.putInt("SELECT_COURSE", fragment.selectedCourse);
            fragment.updateFilterText();
            EventBus.getDefault().post(new Refresh());
        }
    }

    StatisticsConfirmClickListener(StatisticsFragment statisticsFragment) {
        super();
        fragment = statisticsFragment;
    }
}
