/*
 * A Runnable that makes the held view clickable again; DeviceUtils.disableClickTemporarily posts
 * it with a 1500 ms delay.
 */
package com.torravio.util;

import android.view.View;

final class ViewClickEnabler implements Runnable {
    final View view;

    ViewClickEnabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
