/*
 * Splits the pointer index out of a raw MotionEvent action value using the platform's mask and
 * shift.
 */
package com.torravio.widget.photoview;

import android.view.MotionEvent;

/**
 * Reads the pointer index packed into a MotionEvent action.
 */
public class MotionEventCompat {

    /**
     * For ACTION_POINTER_DOWN and ACTION_POINTER_UP, the index of the pointer that went down or
     * up; 0 for other actions.
     */
    public static int getActionIndex(int action) {
        // For example, action 0x0105 (ACTION_POINTER_DOWN for the second pointer) gives index 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
