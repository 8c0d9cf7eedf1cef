package com.torravio.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DiscoverBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscoverFragment fragment;

    @Override
    public void onGlobalLayout()
    {
        // Runs on every global layout pass and does nothing while the container is null.
        if(fragment.rla != null)
        {
            // Height is 5/12 of the measured width
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)fragment.rla.getLayoutParams();
            // The cast truncates and the factor is just under 5/12, so a width of 1080 gives 449,
            // not 450.
            layoutparams.height = (int)(fragment.rla.getMeasuredWidth() * 0.41666666);
            fragment.rla.setLayoutParams(layoutparams);
        }
    }

    DiscoverBannerLayoutListener(DiscoverFragment discoverfragment) {
        super();
        fragment = discoverfragment;
    }
}
