/*
 * Runnable that starts the update check by calling beginUpdate with the update/latest path
 * appended to ServerConfig.baseUrl.
 */
package com.torravio.activity;

import com.torravio.api.ServerConfig;

class SplashBeginUpdateTask implements Runnable {
    final SplashActivity activity;

    SplashBeginUpdateTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.updateService.beginUpdate(ServerConfig.baseUrl + "update/latest");
    }
}
