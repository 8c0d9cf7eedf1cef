/*
 * Runnable that opens IntroductionActivity from the splash screen and then finishes the splash, so
 * Back does not return to it.
 */
package com.torravio.activity;

import android.content.Intent;

class SplashToIntroductionTask implements Runnable {
    final SplashActivity activity;

    SplashToIntroductionTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, IntroductionActivity.class));
        this.activity.finish();
    }
}
