/*
 * Handles a pick in WorkBookActivity's stage filter. A new position is stored in stageId and
 * passed with its label to onFilterSelected. Picking the position that is already selected only
 * closes the open filter panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class WorkBookFirstFilterListener implements OptionListView.OnSelectListener {

    final WorkBookActivity activity;

    WorkBookFirstFilterListener(WorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with stageId directly, so the stored id is the list position.
        if (position != activity.stageId) {
            activity.stageId = position;
            activity.onFilterSelected(activity.stageFilter, showText);
        } else {
            activity.filterTabs.dismissIfShowing();
        }
    }
}
