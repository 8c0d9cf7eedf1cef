/*
 * Carries one progress snapshot for a download (url, did, downSize, totalSize). When run, it
 * passes the snapshot to DownloadActivity's adapter through updateProgress. If the adapter is
 * still null, the update is dropped.
 */
package com.torravio.activity;

class DownloadProgressRunnable implements Runnable {

    final String url;
    final int did;
    final int downSize;
    final int totalSize;
    final DownloadActivity activity;

    DownloadProgressRunnable(DownloadActivity activity, String url, int did, int downSize, int totalSize) {
        this.activity = activity;
        this.url = url;
        this.did = did;
        this.downSize = downSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.updateProgress(url, did, downSize, totalSize);
        }
    }
}
