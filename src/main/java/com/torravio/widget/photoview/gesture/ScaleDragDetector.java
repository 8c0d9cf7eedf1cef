/*
 * Contract between PhotoView and its gesture detector: PhotoView passes in every touch event and
 * receives drag, fling and scale callbacks.
 */
package com.torravio.widget.photoview.gesture;

import android.view.MotionEvent;

/**
 * Feeds touch events in and reports drag, fling and scale to a single listener.
 */
public interface ScaleDragDetector {
    boolean onTouchEvent(MotionEvent event);

    /**
     * PhotoView reads this to ignore drags while a pinch is going on.
     */
    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
