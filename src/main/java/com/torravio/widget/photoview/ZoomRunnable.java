/*
 * Animates one zoom of a PhotoView. The constructor fixes the start time, the scales and the focal
 * point. Each run() finds the scale wanted at this moment on an accelerate-decelerate curve, then
 * scales suppMatrix by its ratio to the current scale. It re-checks the bounds and reposts itself
 * each frame until the curve reaches its end.
 */
package com.torravio.widget.photoview;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * One animated zoom of a PhotoView, from one scale to another around a fixed focal point. Each
 * frame scales by the ratio between the wanted and the current scale, then posts itself again
 * until ZOOM_DURATION has passed.
 */
class ZoomRunnable implements Runnable {

    final PhotoView photoView;
    final float focalX;
    final float focalY;
    final long startTime;
    final float zoomStart;
    final float zoomEnd;
    final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    ZoomRunnable(PhotoView photoView, float currentZoom, float targetZoom, float focalX,
                 float focalY) {
        this.photoView = photoView;
        this.focalX = focalX;
        this.focalY = focalY;
        // The clock starts at construction, so any delay before the first run counts towards the
        // duration.
        this.startTime = SystemClock.uptimeMillis();
        this.zoomStart = currentZoom;
        this.zoomEnd = targetZoom;
    }

    @Override
    public void run() {
        float t = interpolate();
        // For example, zooming from 1 to 3 with t = 0.5 wants scale 2.
        float scale = zoomStart + t * (zoomEnd - zoomStart);
        // postScale multiplies, so the ratio is applied. For example, current 1.6 and wanted 2
        // gives 1.25. This keeps the result right even after the bounds check has moved the image.
        float deltaScale = scale / photoView.getScale();
        photoView.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
        photoView.checkAndDisplayMatrix();
        // The frame with t = 1 lands on zoomEnd and is the last.
        if (t < 1f) {
            photoView.postOnAnimation(this);
        }
    }

    private float interpolate() {
        // 1f forces float division. For example, 100 ms elapsed gives 0.5, which this curve maps
        // to 0.5.
        float t = 1f * (SystemClock.uptimeMillis() - startTime) / PhotoView.ZOOM_DURATION;
        t = Math.min(1f, t);
        return interpolator.getInterpolation(t);
    }
}
