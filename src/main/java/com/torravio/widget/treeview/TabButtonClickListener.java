/*
 * Handles a tab button click. It unchecks the previous button if a different one was clicked,
 * makes the clicked button current, lets updatePopup open, switch or close the popup, then reports
 * the index only if the button ended checked.
 */
package com.torravio.widget.treeview;

import android.view.View;
import android.widget.ToggleButton;

class TabButtonClickListener implements View.OnClickListener{

    final ExpandTabView tabView;

    TabButtonClickListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        ToggleButton tb = (ToggleButton) v;
        // ToggleButton flips its own checked state before onClick runs, so tb.isChecked() is
        // already the new state.
        if (tabView.currentToggle != null && tabView.currentToggle != tb) {
            tabView.currentToggle.setChecked(false);
        }
        tabView.currentToggle = tb;
        // The tag that setup stored gives the tab's index.
        tabView.currentIndex = (Integer) tabView.currentToggle.getTag();
        tabView.updatePopup();
        if (tabView.buttonClickListener != null && tb.isChecked()) {
            tabView.buttonClickListener.onClick(tabView.currentIndex);
        }

    }
}
