/*
 * Posts message 1 to the DiscoverFragment handler on each timer run, so the page change runs on
 * the handler's thread and not on the timer thread.
 */
package com.torravio.fragment;

import java.util.TimerTask;

class DiscoverTimerTask extends TimerTask {
    final DiscoverFragment fragment;

    DiscoverTimerTask(DiscoverFragment discoverFragment) {
        super();
        fragment = discoverFragment;
    }

    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(1);
    }
}
