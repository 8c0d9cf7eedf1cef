/*
 * Bridges ScaleGestureDetector callbacks to the owning detector's OnGestureListener, passing each
 * scale step with its focus point; begin always succeeds and end does nothing.
 */
package com.torravio.widget.photoview.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    /*
     * package private
     */
    final FroyoGestureDetector owner;

    ScaleListener(FroyoGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // A NaN or infinite factor is dropped and false is returned, so the detector keeps
        // accumulating from the previous span instead of treating this step as applied.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }

        owner.listener.onScale(scaleFactor, detector.getFocusX(),
                detector.getFocusY());

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the gesture go on to onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
