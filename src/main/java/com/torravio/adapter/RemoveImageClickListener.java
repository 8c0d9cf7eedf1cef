/*
 * Removes the photo at this cell's position from PhotoSelectAdapter's list and refreshes the
 * adapter so the cells and their stored positions are rebuilt.
 */
package com.torravio.adapter;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

    final PhotoSelectAdapter adapter;
    final int position;

    RemoveImageClickListener(PhotoSelectAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.photos.remove(position);
        adapter.notifyDataSetChanged();
    }
}
