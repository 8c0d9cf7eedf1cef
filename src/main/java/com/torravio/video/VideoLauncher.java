/*
 * Builds one implicit view intent per call and lets the system pick a handler; nothing is kept
 * between calls, and the only failure handled is having no app that accepts the intent.
 */
package com.torravio.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torravio.widget.ToastUtils;

/**
 * Plays a video by handing its address to a video player app on the device.
 */
public class VideoLauncher {

    /**
     * Opens the address with ACTION_VIEW as video/*; live is passed along as the int extra
     * "liveStreaming" (1 for a live stream). Without a player app a toast says so.
     */
    public static void start(Context context, String url, int live) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passing a MIME type with the data limits matching to apps that declare they handle video
        // for such a URI.
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra("liveStreaming", live);
        // A context that is not an activity can only start one in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "没有可以播放视频的应用");
        }
    }
}
