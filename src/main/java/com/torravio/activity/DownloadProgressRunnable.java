package com.torravio.activity;

/**
 * Carries one progress update for url. run does nothing while the adapter is null.
 */
class DownloadProgressRunnable implements Runnable {

    final String url;
    final int progress;
    final int total;
    final int speed;
    final DownloadActivity activity;

    DownloadProgressRunnable(DownloadActivity activity, String url, int progress, int total, int speed) {
        this.activity = activity;
        this.url = url;
        this.progress = progress;
        this.total = total;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.updateProgress(url, progress, total, speed);
        }
    }
}
