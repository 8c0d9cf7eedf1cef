/*
 * Closes the open popup and unchecks its tab when the content background is clicked.
 */
package com.torravio.widget.treeview;

import android.view.View;

class TabCloseListener implements View.OnClickListener{
    final ExpandTabView tabView;

    TabCloseListener(ExpandTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        tabView.dismissIfShowing();
    }
}
