/*
 * Handles the server's confirmation that a download record was deleted. On success it refreshes
 * DownloadActivity's list, removes the matching local file from the download folder under
 * StorageUtil's storage path, and stops any task that the download service holds for the same URL.
 * A failure only shows a toast, so the local file and any running task stay as they are.
 */
package com.torravio.activity;

import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.StorageUtil;
import com.torravio.widget.ToastUtils;

import java.io.File;

class DownloadDeleteCallback extends ApiRequest<CollectQueryResponse> {

    final DownloadActivity activity;
    /**
     * Name of the file inside the download folder that is removed after a successful delete.
     */
    final String fileName;
    /**
     * URL passed to stopTask to end the matching download task.
     */
    final String fileUrl;

    DownloadDeleteCallback(DownloadActivity activity, String url, Object params, Class responseClass, boolean useCache, String fileName, String fileUrl) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        ToastUtils.show(activity, "很遗憾，删除失败！");
    }

    @Override
    public void onSuccess(CollectQueryResponse response) {
        // The list refresh starts first and does not depend on whether the file exists or a
        // download service is present.
        activity.onPullDownToRefresh(activity.listView);
        String savePath = StorageUtil.getStoragePath() + "/jigongshi/download";
        // fileName is used as given, with no extension appended, unlike the path built in
        // DownloadAddCallback.
        File existFile = new File(savePath, fileName);
        if (existFile.exists()) {
            existFile.delete();
        }
        DownloadFileService downloadService = ApplicationCache.getInstance().getDownloadService();
        // The task is stopped by fileUrl only when a download service exists.
        if (downloadService != null) {
            downloadService.stopTask(fileUrl);
        }
    }
}
