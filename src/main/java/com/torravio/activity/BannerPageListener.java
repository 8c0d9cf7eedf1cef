/*
 * Forwards each newly selected banner page's index to MallDetailActivity.highlightIndicator;
 * scroll progress and scroll-state changes are ignored.
 */
package com.torravio.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the banner dots of MallDetailActivity in step with the page shown.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
    final MallDetailActivity activity;

    BannerPageListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the page now shown, passed on unchanged.
        activity.highlightIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
