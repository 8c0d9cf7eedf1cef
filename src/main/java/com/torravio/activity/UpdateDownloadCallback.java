/*
 * Dialog callback that clears the update service's cancel flag, which the cancel choice sets, and
 * then starts downloading the APK from url.
 */
package com.torravio.activity;

import com.torravio.update.CustomDialog;

class UpdateDownloadCallback implements CustomDialog.IDlgCallBack {
    final String url;
    final SplashActivity activity;

    UpdateDownloadCallback(SplashActivity splashActivity, String url) {
        this.activity = splashActivity;
        this.url = url;
    }

    @Override
    public void callBack() {
        this.activity.updateService.setCancelUpdateApk(false);
        this.activity.updateService.downFile(this.url);
    }
}
