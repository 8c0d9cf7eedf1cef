/*
 * Adapts OverScroller to the FlingScroller interface and passes the overscroll distances through,
 * so a fling may run past its bounds before settling back. computeScrollOffset can advance the
 * scroller one extra step first when settleNeeded is set.
 */
package com.torravio.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerCompat extends FlingScroller {

    /**
     * When true, the next computeScrollOffset advances the scroller once before the call whose
     * result is returned. It starts false and is cleared once used.
     */
    private boolean settleNeeded = false;
    protected final OverScroller scroller;

    public OverScrollerCompat(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX,
                      int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        if (settleNeeded) {
            scroller.computeScrollOffset();
            settleNeeded = false;
        }
        // Returns true while the animation runs; getCurrX and getCurrY then hold the updated
        // position.
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
