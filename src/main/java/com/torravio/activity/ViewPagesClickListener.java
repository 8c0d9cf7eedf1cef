/*
 * Responds to a thumbnail tap in the horizontal strip by making that page current and loading its
 * image into the activity's content view.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.R;
import com.torravio.widget.HorizontalScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ViewPagesClickListener implements HorizontalScrollView.OnItemClickListener {
    final ViewPagesActivity activity;

    ViewPagesClickListener(ViewPagesActivity viewPagesActivity) {
        this.activity = viewPagesActivity;
    }

    @Override
    public void onClick(View view, int position) {
        // Pages are 1-based, so tapping position 0 selects page 1.
        this.activity.currentPage = position + 1;
        // A failed drawable is shown for a missing or failed URL, and a loading drawable is shown
        // while the image loads.
        ImageLoader.getInstance().displayImage(this.activity.getCurrentPageUrl(), this.activity.contentView, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.failed).showImageOnFail(R.drawable.failed).showImageOnLoading(R.drawable.loading).build());
    }
}
