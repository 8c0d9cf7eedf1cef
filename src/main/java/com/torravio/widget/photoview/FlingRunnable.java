/*
 * Runs one fling animation for a PhotoView. fling() works out the image's scroll range and starts
 * the scroller. run() is posted once per animation frame: it moves suppMatrix by the step the
 * scroller made since the last frame, then re-checks the bounds. cancelFling() stops the scroller,
 * so the next posted run() returns without reposting.
 */
package com.torravio.widget.photoview;

import android.graphics.RectF;

import com.torravio.widget.photoview.logger.LoggerProvider;
import com.torravio.widget.photoview.scroller.FlingScroller;

/**
 * One fling of a zoomed PhotoView: the scroller runs over the image's scroll range, and each
 * frame moves the image by the step the scroller made.
 */
class FlingRunnable implements Runnable {

    final PhotoView photoView;
    private final FlingScroller scroller;
    /**
     * Last scroller position already applied to the image. Each frame translates by the difference
     * from it, not by an absolute offset.
     */
    private int currentX;
    private int currentY;

    FlingRunnable(PhotoView photoView) {
        this.photoView = photoView;
        scroller = FlingScroller.getScroller(photoView.getContext());
    }

    void cancelFling() {
        scroller.forceFinished(true);
    }

    /**
     * Positions are the image's scroll offsets (minus its left and top). Along a side that fits
     * in the view the range is a single point, so the fling does not move it.
     */
    void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = photoView.getDisplayRect(photoView.getDrawMatrix());
        if (rect == null) {
            return;
        }
        // Scroll position grows as the image moves left. For example, an image whose left edge is
        // at -150 starts at 150.
        int startX = Math.round(-rect.left);
        int minX;
        int maxX;
        if (viewWidth < rect.width()) {
            minX = 0;
            // For example, a rect 1500 wide in a 1000-wide view gives the range 0 to 500, which
            // keeps the image's edges within the view's edges.
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }

        int startY = Math.round(-rect.top);
        int minY;
        int maxY;
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        currentX = startX;
        currentY = startY;
        LoggerProvider.getLogger().debug(PhotoView.LOG_TAG, "fling. StartX:" + startX
                + " StartY:" + startY + " MaxX:" + maxX + " MaxY:" + maxY);
        // Overscroll distances are 0, so the scroller stops at the range ends instead of bouncing
        // past them.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        // When computeScrollOffset returns false, the fling has ended and the runnable stops
        // reposting itself.
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The sign is inverted because position and image offset move in opposite directions.
            // For example, going from 150 to 170 translates the image by -20.
            photoView.suppMatrix.postTranslate(currentX - newX, currentY - newY);
            photoView.checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            photoView.postOnAnimation(this);
        }
    }
}
