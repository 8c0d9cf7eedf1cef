/*
 * Handles a pick in WorkBookActivity's grade filter. A new position is stored in gradeId and
 * passed with its label to onFilterSelected. Picking the current position only closes the open
 * filter panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class WorkBookSecondFilterListener implements OptionListView.OnSelectListener {

    final WorkBookActivity activity;

    WorkBookSecondFilterListener(WorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with gradeId directly, so the stored id is the list position.
        if (position != activity.gradeId) {
            activity.gradeId = position;
            activity.onFilterSelected(activity.gradeFilter, showText);
        } else {
            activity.filterTabs.dismissIfShowing();
        }
    }
}
