package com.torravio.activity;

class SplashDelayedTask implements Runnable {
    final boolean success;
    final SplashActivity activity;

    SplashDelayedTask(SplashActivity splashActivity, boolean success) {
        this.activity = splashActivity;
        this.success = success;
    }

    @Override
    public void run() {
        // When success is true, goToMainDelayed is called. Otherwise navigateToMain is called
        // directly.
        if (this.success) {
            this.activity.goToMainDelayed();
        } else {
            this.activity.navigateToMain();
        }
    }
}
