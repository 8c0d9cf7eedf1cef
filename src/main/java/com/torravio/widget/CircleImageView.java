/*
 * Draws the drawable itself through a BitmapShader onto a circle instead of calling ImageView's
 * drawing, so scaleType plays no part. The constructor fixes the ring into borderWidth and
 * borderPaint; onDraw converts the drawable through toBitmap only when the drawable object
 * changes, and recomputes the shader matrix from the current size and padding on every draw.
 */
package com.torravio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torravio.R;

/**
 * An ImageView that shows its image cropped to the largest centred circle, with an optional ring
 * around it (border_width in pixels, border_color; no ring by default).
 */
public class CircleImageView extends ImageView {

	private final int borderWidth;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	/** The drawable the shader was made from; a new drawable gets a new shader. */
	private Drawable shaderDrawable;
	private Bitmap bitmap;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		int borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn, not even the ring, when there is no image or the padding leaves no
		// room.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		// Compared by identity: only a different drawable object rebuilds the bitmap and shader,
		// so ordinary redraws reuse them.
		if (drawable != shaderDrawable) {
			bitmap = toBitmap(drawable, width, height);
			bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			shaderDrawable = drawable;
		}
		float diameter = Math.min(width, height);
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Scales the bitmap to cover the circle and centres it, like centerCrop.
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		// E.g. a 200 x 100 content area and a 400 x 300 bitmap give diameter 100 and scale
		// max(0.25, 0.333) = 0.333, so the bitmap becomes 133 x 100 and is moved 33 px right of
		// the padding edge, centred on (100, 50).
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);

		float radius = diameter / 2f;
		// The image circle stops where the ring starts, so with a 4 px border on a 100 px diameter
		// the image has radius 46.
		canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			// A stroke is centred on its path, so drawing at radius - borderWidth / 2 makes the
			// ring span from radius - borderWidth out to radius: 46 to 50 in the example above.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * A bitmap drawable's own bitmap; any other drawable is drawn at its intrinsic size, or at
	 * the view's size when it has none (e.g. a colour).
	 */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return result;
	}
}
