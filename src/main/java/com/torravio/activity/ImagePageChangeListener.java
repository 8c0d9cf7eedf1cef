/*
 * Updates MultiImageBrowserActivity's page counter each time a new page is selected; the scroll
 * callbacks do nothing.
 */
package com.torravio.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the "current/total" counter of MultiImageBrowserActivity for the page selected.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MultiImageBrowserActivity activity;

    ImagePageChangeListener(MultiImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example page index 2 of 5 images shows "3/5", as onCreate does for the first page.
        activity.pageText.setText(position + 1 + "/" + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
