package com.torravio.fragment;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class DiscoverBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscoverFragment fragment;

    @Override
    public void onGlobalLayout()
    {
        // Runs on every global layout pass and does nothing while the container is null.
        if(fragment.bannerContainer != null)
        {
            // Height is 5/12 of the measured width
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)fragment.bannerContainer.getLayoutParams();
            // The cast truncates and the factor is just under 5/12, so a width of 1080 gives 449,
            // not 450.
            layoutparams.height = (int)(fragment.bannerContainer.getMeasuredWidth() * 0.41666666);
            fragment.bannerContainer.setLayoutParams(layoutparams);
        }
    }

    DiscoverBannerLayoutListener(DiscoverFragment discoverfragment) {
        super();
        fragment = discoverfragment;
    }
}
