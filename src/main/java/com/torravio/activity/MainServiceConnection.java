/*
 * Connects MainActivity to DownloadFileService. On connect it unwraps the local binder, publishes
 * the service through ApplicationCache and sets activity.bound. On disconnect it stops every
 * download of the cached service and clears bound.
 */
package com.torravio.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast to LocalBinder means this connection only suits binding to the in-process
        // DownloadFileService.
        DownloadFileService downloadService = ((DownloadFileService.LocalBinder) service).getService();
        if (downloadService != null) {
            ApplicationCache.getInstance().setDownloadService(downloadService);
            System.out.println("下载页创建服务对象成功了。");
            activity.bound = true;

        } else {
            activity.bound = false;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        System.out.println("连接意外断开");
        activity.bound = true;
        DownloadFileService service = ApplicationCache.getInstance().getDownloadService();
        if (service != null) {
            service.stopAll();
        }
        activity.bound = false;
    }
}
