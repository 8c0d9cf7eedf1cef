/*
 * Handles the download button of one DownloadAdapter row. It asks the shared DownloadFileService
 * from ApplicationCache for the task state of the item's URL and then queues, pauses or resumes
 * that task, updating the button to match. The row is found through position in the adapter's
 * items.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;
import com.torravio.util.StorageUtil;

class DownloadControlListener implements View.OnClickListener{
    final DownloadAdapter adapter;
    final int position;
    final DownloadAdapter.DownloadHolder holder;

    DownloadControlListener(DownloadAdapter adapter, int position, DownloadAdapter.DownloadHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        DownloadFileService service= ApplicationCache.getInstance().getDownloadService();
        // 1: 未下载 2: 下载中 3: 已暂停
        int state=service == null ? 1 : service.getTaskState(adapter.items.get(position).getUrl());
        if(state == 1){
            // DownloadOpenListener builds its file paths in this same directory.
            String path= StorageUtil.getStoragePath()+"/jigongshi/download";
            if(service!=null){
                service.addTask(adapter.items.get(position).getUrl(),path,adapter.items.get(position).getDid(),adapter.items.get(position).getTitle(),adapter.items.get(position).getExtension());
                // Disabled after queueing so repeated taps cannot add the same task twice.
                holder.downloadButton.setClickable(false);
            }
        } else if(state == 2){
            service.pauseTask(adapter.items.get(position).getUrl());
            // The label switches to the resume text, and the next tap finds state 3.
            holder.downloadButton.setText("继续");
        } else if(state == 3){
            service.resumeTask(adapter.items.get(position).getUrl());
            holder.downloadButton.setText("暂停");
        } else {
            // Any state code other than 1, 2 or 3 hides the button.
            holder.downloadButton.setVisibility(View.GONE);
        }

    }
}
