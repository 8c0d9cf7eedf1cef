/*
 * Shared row click handler. It reads the row position from the view's tag, makes it the adapter's
 * selection with a redraw, then notifies the adapter's item listener if one is set.
 */
package com.torravio.widget.treeview;

import android.view.View;

class OptionItemClickListener implements View.OnClickListener {

    final OptionAdapter adapter;

    OptionItemClickListener(OptionAdapter optionAdapter) {
        adapter = optionAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer that getView stored.
        adapter.selectedPosition = (Integer) v.getTag();
        adapter.setSelectedPosition(adapter.selectedPosition);
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(v, adapter.selectedPosition);
        }
    }
}
