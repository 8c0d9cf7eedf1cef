/*
 * Overrides only onDraw: it clips the canvas to a rounded rectangle the size of the view and lets
 * ScaleImageView draw inside the clip, so only the corners change.
 */
package com.torravio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A ScaleImageView whose content is clipped to a rectangle with 5 dp rounded corners, as used for
 * the poster images of lists.
 */
public class RoundCornerScaleImageView extends ScaleImageView
{
    private final float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerScaleImageView(Context context, AttributeSet attr)
    {
        this(context, attr, 0);
    }

    public RoundCornerScaleImageView(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        // 5 dp in pixels, e.g. 15 px at density 3; fixed at construction.
        cornerRadius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Rebuilt on every draw from the current size, so a resize is followed; the Path and RectF
        // are reused rather than allocated while drawing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count lifts the clip, so it does not affect what the canvas draws
        // next.
        canvas.restoreToCount(saveCount);
    }
}
