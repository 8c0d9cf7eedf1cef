/*
 * Click handler for one cell of PhotoSelectAdapter. It opens the gallery picker only when fewer
 * than three photos are stored and the clicked cell is the slot just past them. For example, with
 * two photos that slot is position 2.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.util.MediaHelper;

class AddImageClickListener implements View.OnClickListener {

    final PhotoSelectAdapter adapter;
    final  int position;

    AddImageClickListener(PhotoSelectAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // When three photos are already stored, a click on any cell does nothing.
        if (adapter.photos.size()<3){
            if (position == adapter.photos.size()) {
                //添加图片
                MediaHelper.pickImageFromGallery(adapter.context);
            }
        }

    }
}
