/*
 * Gives FlingRunnable one fling API whatever the device's API level. getScroller chooses the
 * implementation by SDK level, and FlingRunnable calls fling once, then computeScrollOffset and
 * getCurrX/getCurrY each frame.
 */
package com.torravio.widget.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * The fling motion PhotoView runs after a fast drag: one interface over Scroller and
 * OverScroller.
 */
public abstract class FlingScroller {

    /**
     * Picks the richest scroller the running API level supports: OverScroller from Gingerbread,
     * without its extra settle step from Ice Cream Sandwich.
     */
    public static FlingScroller getScroller(Context context) {
        // Below Gingerbread gets LegacyScroller, Gingerbread up to Ice Cream Sandwich gets
        // OverScrollerCompat, and later levels get IcsOverScroller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerCompat(context);
        } else {
            return new IcsOverScroller(context);
        }
    }

    public abstract boolean computeScrollOffset();

    /**
     * overX and overY are how far the fling may pass the range before coming back. FlingRunnable
     * passes 0.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX,
                               int maxX, int minY, int maxY, int overX, int overY);

    /**
     * Passing true stops the motion where it is, and isFinished then reports true.
     */
    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
