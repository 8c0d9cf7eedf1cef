/*
 * Moves the DiscoverFragment banner ViewPager to its next page, with a smooth scroll, for each
 * message it receives, whatever the message holds.
 */
package com.torravio.fragment;

import android.os.Handler;
import android.os.Message;

class DiscoverScrollHandler extends Handler {
    final DiscoverFragment fragment;

    DiscoverScrollHandler(DiscoverFragment discoverFragment) {
        super();
        fragment = discoverFragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        // An empty banner list is skipped, which also avoids taking a modulo by zero.
        if(fragment.bannerModels.size() > 0)
        {
            // position keeps growing and the modulo wraps it, e.g. 7 % 3 shows page 1.
            fragment.viewPager.setCurrentItem(fragment.position % fragment.bannerModels.size(), true);
            fragment.position++;
        }
    }
}
