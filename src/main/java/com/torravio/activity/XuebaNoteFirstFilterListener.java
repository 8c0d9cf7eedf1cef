/*
 * Handles a pick in XuebaNoteActivity's stage filter. A new position is stored in selectedStage
 * and passed with its label to selectTabItem. Picking the current position only closes the open
 * tab panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class XuebaNoteFirstFilterListener implements OptionListView.OnSelectListener {

    final XuebaNoteActivity activity;

    XuebaNoteFirstFilterListener(XuebaNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with selectedStage directly, so the stored value is the list
        // position.
        if (position != activity.selectedStage) {
            activity.selectedStage = position;
            activity.selectTabItem(activity.stageFilter, showText);
        } else {
            activity.expandTabView.dismissIfShowing();
        }
    }
}
