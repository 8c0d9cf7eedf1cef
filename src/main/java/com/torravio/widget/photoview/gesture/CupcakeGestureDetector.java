/*
 * Turns a single-pointer touch stream into drag and fling callbacks on an OnGestureListener. A
 * DOWN starts a VelocityTracker and records the start point. MOVE events become drags only once
 * the finger has travelled touchSlop pixels from that point. An UP after a drag measures velocity
 * and may report a fling. Subclasses reuse this state machine by overriding getEventX and
 * getEventY and by moving lastX and lastY themselves. setOnGestureListener must be called before
 * any MOVE or UP reaches onTouchEvent, because listener is used without a null check.
 */
package com.torravio.widget.photoview.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements ScaleDragDetector {
    /**
     * Point the next drag delta is measured from. It is package-visible so EclairGestureDetector
     * can move it when the tracked pointer changes.
     */
    float lastX;
    float lastY;
    /**
     * Minimum distance in pixels, scaled for screen density, before movement counts as a drag.
     */
    final float touchSlop;
    /**
     * Minimum speed in pixels per second, on either axis, that turns the release of a drag into a
     * fling.
     */
    final float minFlingVelocity;
    protected OnGestureListener listener;
    private boolean isDragging;
    private VelocityTracker velocityTracker;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Hook for subclasses to read a chosen pointer; here it is always the first pointer.
     */
    float getEventX(MotionEvent e) {
        return e.getX();
    }

    float getEventY(MotionEvent e) {
        return e.getY();
    }

    @Override
    public boolean isScaling() {
        // This class has no pinch support, so scaling is never in progress.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new tracker is obtained for each gesture and is recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getEventX(ev);
                lastY = getEventY(ev);
                // Each gesture starts undragged, so the slop must be crossed again.
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // The slop test measures from the DOWN point, because lastX and lastY only move
                // once dragging has started. Example: with touchSlop 8, dx 6 and dy 6 give about
                // 8.49, so dragging starts and that whole 6,6 step is reported.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // Advancing the reference point makes later deltas per event instead of
                    // cumulative from DOWN.
                    lastX = x;
                    lastY = y;

                    // After DOWN, only drag movements are fed to the tracker, so jitter before the
                    // slop is crossed does not shape the fling velocity.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getEventX(ev);
                        lastY = getEventY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // 1000 gives units of pixels per second, the same units as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity reaches minVelocity, perform
                        // a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The velocities are negated and the start is the UP position.
                            // Example: a left swipe with vX = -1200 arrives as velocityX 1200.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            default:
                break;
        }

        // Every event is consumed, including actions that fall to default.
        return true;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }
}
