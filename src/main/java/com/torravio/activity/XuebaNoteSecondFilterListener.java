/*
 * Handles a pick in XuebaNoteActivity's grade filter. A new position is stored in selectedGrade
 * and passed with its label to selectTabItem. Picking the current position only closes the open
 * tab panel.
 */
package com.torravio.activity;

import com.torravio.widget.treeview.OptionListView;

class XuebaNoteSecondFilterListener implements OptionListView.OnSelectListener {

    final XuebaNoteActivity activity;

    XuebaNoteSecondFilterListener(XuebaNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(String showText, String value, int position) {
        // The position is compared with selectedGrade directly, so the stored value is the list
        // position.
        if (position != activity.selectedGrade) {
            activity.selectedGrade = position;
            activity.selectTabItem(activity.gradeFilter, showText);
        } else {
            activity.expandTabView.dismissIfShowing();
        }
    }
}
