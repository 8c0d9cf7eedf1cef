/*
 * Shows a drawable through an image matrix built as baseMatrix (fit and centre) followed by
 * suppMatrix (the user's zoom, pan and rotation). Every change to suppMatrix, from gestures here
 * or from FlingRunnable and ZoomRunnable, ends in checkAndDisplayMatrix. That call pulls the image
 * back against the view edges, records scrollEdge and applies the combined matrix. onTouchEvent
 * feeds each event to a tap detector and the scale-drag detector, which call back onDrag, onFling
 * and onScale. scrollEdge then decides when a drag is handed to the parent.
 */
package com.torravio.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torravio.widget.photoview.gesture.ScaleDragDetector;
import com.torravio.widget.photoview.gesture.GestureDetectors;
import com.torravio.widget.photoview.gesture.OnGestureListener;

/**
 * An ImageView for looking at one picture: the image is fitted into the view, then the user can
 * pinch to zoom between the minimum and maximum scale, drag it, fling it, and it can be rotated
 * and zoomed from code. Drag, fling and pinch come from the gesture package, and a fling runs on
 * a FlingScroller. While the image sits at a side edge, a further drag past that edge is left to
 * the parent, so a ViewPager can turn the page.
 */
public class PhotoView extends ImageView implements OnGestureListener {

    static final String LOG_TAG = "PhotoView";
    /** Length of an animated zoom in ms. */
    static final int ZOOM_DURATION = 200;

    /** Which side edges of the image touch the view's sides: none, left, right, or both. */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * Scales are relative to the fitted image, so 1.0 means the drawable exactly fitted into the
     * view.
     */
    private final float minScale = 1.0f;
    private final float midScale = 1.75f;
    private final float maxScale = 3.0f;

    /** Fits the drawable into the view; suppMatrix holds the user's zoom, pan and rotation. */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Package-visible so that FlingRunnable and ZoomRunnable can change it directly. They must
     * call checkAndDisplayMatrix afterwards for the change to show.
     */
    final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer: every getDrawMatrix call overwrites it, so a caller must not hold on to the
     * returned matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for getValue, overwritten on every read.
     */
    private final float[] matrixValues = new float[9];

    private ScaleDragDetector scaleDragDetector;
    private GestureDetector tapDetector;
    private FlingRunnable currentFlingRunnable;
    /**
     * Starts as EDGE_BOTH, so before any bounds check a drag is handed to the parent.
     */
    private int scrollEdge = EDGE_BOTH;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image is placed by the matrix alone, whatever scale type the layout gave.
        super.setScaleType(ScaleType.MATRIX);
        scaleDragDetector = GestureDetectors.create(context, this);
        // The listener does nothing itself. Only a listener set through setOnDoubleTapListener
        // reacts to taps.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * Taps go to the listener, e.g. a double tap that steps through the three scales.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        tapDetector.setOnDoubleTapListener(listener);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    /**
     * The user's zoom on top of the fitted image, 1 when fitted; rotation does not change it.
     */
    public float getScale() {
        // For a uniform scale s rotated by θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so the
        // root of their squares gives s. For example, 2x turned 90° has values 0 and 2, giving 2.
        return (float) Math.sqrt(Math.pow(getValue(suppMatrix, Matrix.MSCALE_X), 2)
                + Math.pow(getValue(suppMatrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * Zooms to scale around the focal point (view coordinates); animated over ZOOM_DURATION ms or
     * at once. Setting the scale at once drops any rotation.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            // The animation starts from the current scale. Each frame rescales around the same
            // focal point.
            post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
        } else {
            // Replaces the whole suppMatrix, so translation goes too. The bounds check then
            // recentres or clamps the image.
            suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Turns the image by degrees (clockwise for positive values), added to its rotation so far.
     */
    public void setRotationBy(float degrees) {
        // postRotate turns about the view origin, and the bounds check afterwards pulls the image
        // back against the edges. Taking % 360 keeps the argument within ±360.
        suppMatrix.postRotate(degrees % 360);
        checkAndDisplayMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The detector is still null while ImageView's constructor applies android:src.
        if (scaleDragDetector != null) {
            resetMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // baseMatrix depends on the view size, so it is rebuilt. The user's suppMatrix is kept and
        // re-clamped to the new size.
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scroller so a fling frame still queued returns at once.
        cancelFling();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        // Masking drops the pointer index, so a second finger's ACTION_POINTER_DOWN falls through
        // to the default case.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a parent such as a ViewPager from taking the gesture until onDrag hands it
                // back at an edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new touch stops a running fling, so the finger holds the image where it is.
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A pinch that ended below the minimum scale springs back to it.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect(getDrawMatrix());
                    if (rect != null) {
                        // Springs back around the centre of the image as it now lies, not around
                        // the touch point.
                        post(new ZoomRunnable(this, getScale(), minScale, rect.centerX(), rect.centerY()));
                    }
                }
                break;
            default:
                break;
        }
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        tapDetector.onTouchEvent(ev);
        scaleDragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags reported while a pinch is in progress are ignored, so the pinch alone moves the
        // image.
        if (scaleDragDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // A drag towards the side that already shows its edge belongs to the parent.
        if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new runnable and scroller for each fling. ACTION_DOWN cancels the previous one through
        // cancelFling.
        currentFlingRunnable = new FlingRunnable(this);
        // Velocities are cut to whole pixels per second for the scroller.
        currentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX,
                (int) velocityY);
        post(currentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // At the maximum only zooming out goes on.
        if (getScale() < maxScale || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private void cancelFling() {
        if (currentFlingRunnable != null) {
            currentFlingRunnable.cancelFling();
            currentFlingRunnable = null;
        }
    }

    /**
     * Back to the fitted image, as for a new drawable.
     */
    private void resetMatrix() {
        // The order matters: supp is cleared before the base is rebuilt, so the check that follows
        // works on the plain fitted image.
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    /**
     * Fits the drawable's intrinsic size into the view's content area, centred, keeping its aspect
     * ratio.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Uses the drawable's intrinsic size, the same size getDisplayRect maps.
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getImageViewWidth(), getImageViewHeight());
        // For example, a 2000×1000 drawable in a 1000×1000 content area is scaled by 0.5 to
        // 1000×500 and moved 250 down.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    Matrix getDrawMatrix() {
        // Base first, then supp, so suppMatrix acts in view coordinates on the already fitted
        // image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    void checkAndDisplayMatrix() {
        // The check returns false only when there is no drawable, and then the image matrix is
        // left as it was.
        if (checkMatrixBounds()) {
            setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Moves the image so that it never leaves a gap at a view edge: a side smaller than the view
     * is centred, a larger one is pulled back to the edges. Records which side edges are reached.
     */
    private boolean checkMatrixBounds() {
        // Measured before the correction, under the full base plus supp matrix.
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            // For example, a 500-tall image in a 1000-tall view with its top at 100 gets deltaY =
            // 250 - 100 = 150, which centres it.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A taller image must cover the view, so a gap at the top is closed by moving up, and
            // one at the bottom by moving down.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            // A narrow image touches neither side, yet both directions count as at the edge, so
            // every horizontal drag goes to the parent.
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }

        // Written into suppMatrix itself, so the correction carries into the next drag, fling or
        // zoom frame.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Where the drawable lands under the matrix, in the content area's coordinates; null without
     * a drawable. The returned rect is reused by the next call.
     */
    RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private float getValue(Matrix matrix, int whichValue) {
        // Copies all nine values into the shared scratch array, then reads one.
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    int getImageViewWidth() {
        // Content width: the view width minus horizontal padding, the area the base matrix fits
        // into.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getImageViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
