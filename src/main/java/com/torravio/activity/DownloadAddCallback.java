/*
 * An ApiRequest whose answer leads to a file being queued for download: both callbacks run on the
 * main thread, where RequestManager delivers them, and read the file's details from the activity's
 * fields.
 */
package com.torravio.activity;

import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.StorageUtil;
import com.torravio.widget.ToastUtils;

import java.io.File;

class DownloadAddCallback extends ApiRequest<CollectQueryResponse> {

    final DownloadActivity activity;

    /**
     * url, params, responseClass and useCache pass straight to ApiRequest; activity supplies
     * fileName, extension, fileUrl and did, read in onSuccess.
     */
    DownloadAddCallback(DownloadActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        ToastUtils.show(activity, "很遗憾，添加到下载列表失败！");
        // The list is reloaded on failure as well as on success.
        activity.loadList();
    }

    @Override
    public void onSuccess(CollectQueryResponse response) {
        activity.loadList();
        // The file checked is fileName + "." + extension under the download folder on the SD card.
        String savePath = StorageUtil.getStoragePath() + "/jigongshi/download";
        // For example fileName "report" and extension "pdf" check for report.pdf in that folder.
        File existFile = new File(savePath, activity.fileName + "." + activity.extension);
        // A task is queued only when that file is absent. An existing file gets a message saying
        // it is already downloaded.
        if (!existFile.exists()) {
            DownloadFileService downloadService = ApplicationCache.getInstance().getDownloadService();
            // Without a download service, no task is queued.
            if (downloadService != null) {
                // The task gets the same folder, name and extension that the existence check used.
                downloadService.addTask(activity.fileUrl, savePath, activity.did, activity.fileName, activity.extension);
            }
            ToastUtils.show(activity, "成功添加到下载列表！");
        } else {
            ToastUtils.show(activity, "文件已下载完成！");
        }
    }
}
