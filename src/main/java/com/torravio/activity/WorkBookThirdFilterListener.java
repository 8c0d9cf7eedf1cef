/*
 * Handles a pick in WorkBookActivity's course filter. A new position is stored in courseId and
 * passed with its label to onFilterSelected. Picking the current position only closes the open
 * filter panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class WorkBookThirdFilterListener implements OptionListView.OnSelectListener {

    final WorkBookActivity activity;

    WorkBookThirdFilterListener(WorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with courseId directly, so the stored id is the list position.
        if (position != activity.courseId) {
            activity.courseId = position;
            activity.onFilterSelected(activity.courseFilter, showText);
        } else {
            activity.filterTabs.dismissIfShowing();
        }
    }
}
