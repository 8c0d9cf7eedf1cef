/*
 * Dialog callback that sets the update service's cancel flag to true when the user cancels the APK
 * download.
 */
package com.torravio.activity;

import com.torravio.update.CustomDialog;

class UpdateCancelCallback implements CustomDialog.IDlgCallBack {
    final SplashActivity activity;

    UpdateCancelCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void callBack() {
        this.activity.updateService.setCancelUpdateApk(true);
    }
}
