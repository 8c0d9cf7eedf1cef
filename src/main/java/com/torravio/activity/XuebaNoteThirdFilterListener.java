/*
 * Handles a pick in XuebaNoteActivity's course filter. A new position is stored in selectedCourse
 * and passed with its label to selectTabItem. Picking the current position only closes the open
 * tab panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class XuebaNoteThirdFilterListener implements OptionListView.OnSelectListener {

    final XuebaNoteActivity activity;

    XuebaNoteThirdFilterListener(XuebaNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with selectedCourse directly, so the stored value is the list
        // position.
        if (position != activity.selectedCourse) {
            activity.selectedCourse = position;
            activity.selectTabItem(activity.courseFilter, showText);
        } else {
            activity.expandTabView.dismissIfShowing();
        }
    }
}
