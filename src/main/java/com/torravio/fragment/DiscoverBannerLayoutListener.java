/*
 * Resizes the DiscoverFragment banner after each global layout pass so that its height follows its
 * measured width.
 */
package com.torravio.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DiscoverBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscoverFragment fragment;

    @Override
    public void onGlobalLayout()
    {
        // Nothing is resized while the banner view is not set.
        if(fragment.bannerLayout != null)
        {
            // Height is 5/12 of the measured width
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fragment.bannerLayout.getLayoutParams();
            // For example, a width of 1080 gives (int)(1080 * 0.41666666) = 449, because the cast
            // truncates 449.99… instead of rounding it.
            layoutParams.height = (int)(fragment.bannerLayout.getMeasuredWidth() * 0.41666666);
            fragment.bannerLayout.setLayoutParams(layoutParams);
        }
    }

    DiscoverBannerLayoutListener(DiscoverFragment discoverFragment) {
        super();
        fragment = discoverFragment;
    }
}
