/*
 * Adds multi-touch awareness to the drag logic by following one active pointer id and feeding its
 * coordinates to the inherited state machine. onTouchEvent updates the tracked id for each action,
 * converts it to this event's pointer index, then delegates to the superclass, whose calls to
 * getEventX and getEventY read that index.
 */
package com.torravio.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.torravio.widget.photoview.MotionEventCompat;

@TargetApi(5)
public class EclairGestureDetector extends CupcakeGestureDetector {

    /**
     * -1 means no pointer is tracked.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent e) {
        // If the index is not valid for this event, it falls back to the first pointer.
        try {
            return e.getX(activePointerIndex);
        } catch (Exception nse) {
            return e.getX();
        }
    }

    @Override
    float getEventY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception e2) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer-index bits so pointer actions match their constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev
                        .getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Resetting lastX and lastY to the remaining pointer keeps the next MOVE delta
                    // from jumping by the distance between the two fingers.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }

        // The index is recomputed on every event because a pointer's index can change between
        // events while its id stays fixed. With no active pointer, id 0 is looked up.
        activePointerIndex = ev.findPointerIndex(
                activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
