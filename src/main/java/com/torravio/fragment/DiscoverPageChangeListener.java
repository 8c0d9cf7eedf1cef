package com.torravio.fragment;

import android.support.v4.view.ViewPager;

class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverFragment fragment;

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
    	// Keeps the dots in step with the page, whether it was swiped or moved by setCurrentItem.
    	fragment.selectDot(position);
    }

    DiscoverPageChangeListener(DiscoverFragment discoverfragment) {
        super();
        fragment = discoverfragment;
    }
}
