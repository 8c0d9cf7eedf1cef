/*
 * ImageView that sets its measured size from an integer width-to-height ratio read from the
 * ScaleView attributes scale_width, scale_height and base_on. measureSize turns each MeasureSpec
 * into a size. onMeasure then replaces one side with a value computed from the other side when
 * both ratio values are non-zero. With base_on equal to 1 the width follows the height; any other
 * value makes the height follow the width.
 */
package com.torravio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torravio.R;

public class ScaleImageView extends ImageView
{
    private int widthRatio;
    private int heightRatio;
    private int ratioMode;
    /**
     * 0 in either ratio attribute turns ratio scaling off, and both sizes stay as measureSize
     * returns them.
     */
    private final int unsetValue = 0;
    /**
     * Only base_on 1 derives width from height; 0, the default, and every other value derive
     * height from width.
     */
    private final int baseOnHeightMode = 1;
    private final int unsetMode = 0;

    public ScaleImageView(Context context, AttributeSet attr)
    {
        this(context, attr, 0);
    }

    public ScaleImageView(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        // A ratio or mode of 0 means unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr,
                R.styleable.ScaleView, defStyle, 0);
        this.widthRatio = a.getInt(R.styleable.ScaleView_scale_width, unsetValue);
        this.heightRatio = a.getInt(R.styleable.ScaleView_scale_height, unsetValue);
        this.ratioMode = a.getInt(R.styleable.ScaleView_base_on, unsetMode);
        a.recycle();
    }

    private int measureSize(final int measureSpec, final boolean isWidthSpec)
    {
        int result = 0;
        int sizeType = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int padding = isWidthSpec ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        // EXACTLY uses the parent's size as given. Otherwise the size is padding plus the
        // suggested minimum, and AT_MOST caps that at the spec size.
        if (sizeType == View.MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            result = padding
                    + (isWidthSpec ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (sizeType == View.MeasureSpec.AT_MOST)
            {
                if (isWidthSpec)
                {
                    result = Math.min(result, specSize);
                }
                else
                {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = measureSize(widthMeasureSpec, true);
        int heightSize = measureSize(heightMeasureSpec, false);
        // 设置了宽高比例时，按比例由高度求宽度或由宽度求高度
        if (this.widthRatio != unsetValue && this.heightRatio != unsetValue)
        {
            if (ratioMode == baseOnHeightMode)
            {
                // The division comes first and is integer division. With height 300 and ratio 4:3,
                // the width is 300/3*4 = 400; a height of 301 also gives 100*4 = 400.
                widthSize = heightSize / heightRatio * widthRatio;
            }
            else
            {
                // With width 400 and ratio 4:3, the height is 400/4*3 = 300. A ratio attribute of
                // 0 never reaches this line, because the enclosing check excludes it.
                heightSize = widthSize / widthRatio * heightRatio;
            }
        }
        else
        {
            widthSize = measureSize(widthMeasureSpec, true);
            heightSize = measureSize(heightMeasureSpec, false);
        }
        this.setMeasuredDimension(widthSize, heightSize);
        requestLayout();
    }
}
