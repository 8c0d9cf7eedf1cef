package com.torravio.activity;

class SplashDelayedTask implements Runnable {
    final boolean firstVisit;
    final SplashActivity activity;

    SplashDelayedTask(SplashActivity splashActivity, boolean firstVisit) {
        this.activity = splashActivity;
        this.firstVisit = firstVisit;
    }

    @Override
    public void run() {
        // A first visit goes on to the introduction, any other straight to the main screen.
        if (this.firstVisit) {
            this.activity.goToIntroductionDelayed();
        } else {
            this.activity.navigateToMain();
        }
    }
}
