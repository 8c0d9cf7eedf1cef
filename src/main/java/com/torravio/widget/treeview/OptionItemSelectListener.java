/*
 * Turns a row click in the adapter into an OptionListView selection. It records the chosen option
 * as the view's show text and reports that option as both the shown text and the value; nothing is
 * recorded when no select listener is set.
 */
package com.torravio.widget.treeview;

import android.view.View;

class OptionItemSelectListener implements OptionAdapter.OnItemClickListener {

    final OptionListView view;

    OptionItemSelectListener(OptionListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (this.view.onSelectListener != null) {
            this.view.showText = this.view.options[position];
            this.view.onSelectListener.getValue(this.view.options[position], this.view.options[position], position);
        }
    }
}
