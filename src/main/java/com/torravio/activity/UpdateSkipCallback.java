/*
 * Dialog callback for skipping the update. It continues the splash flow by calling
 * onUpdateChecked.
 */
package com.torravio.activity;

import com.torravio.update.CustomDialog;

class UpdateSkipCallback implements CustomDialog.IDlgCallBack {
    final SplashActivity activity;

    UpdateSkipCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void callBack() {
        this.activity.onUpdateChecked();
    }
}
