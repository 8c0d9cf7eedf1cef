/*
 * Keeps the DiscoverFragment banner dots in step with the ViewPager by selecting the dot for each
 * newly selected page. Scroll and scroll-state events do nothing.
 */
package com.torravio.fragment;

import android.support.v4.view.ViewPager;

class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverFragment fragment;

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
    	fragment.selectDot(position);
    }

    DiscoverPageChangeListener(DiscoverFragment discoverFragment) {
        super();
        fragment = discoverFragment;
    }
}
