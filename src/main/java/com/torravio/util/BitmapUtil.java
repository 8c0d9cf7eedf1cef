/*
 * Three static helpers with no shared state: toBytes encodes through an in-memory stream,
 * createThumbnail hands the work to ThumbnailUtils, and toRoundBitmap paints the source through a
 * BitmapShader onto a circle in a fresh bitmap.
 */
package com.torravio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for head images: square thumbnails, round crops and JPEG bytes for upload.
 */
public class BitmapUtil {

	/**
	 * Compresses at JPEG quality 100; the source bitmap is left as it is.
	 */
	public static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels, such as the corners of a toRoundBitmap
		// result, are not kept in the bytes.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * A size x size square: the centre of the source, cropped to a square and scaled. Returns null
	 * for a null source.
	 */
	public static Bitmap createThumbnail(Bitmap source, int size) {
		// For example a 400 x 300 source with size 100 keeps its middle 300 x 300 and scales that
		// to 100 x 100.
		return ThumbnailUtils.extractThumbnail(source, size, size);
	}

	/**
	 * A new bitmap holding the largest centred circle of the source; outside the circle it is
	 * transparent, so a w x h source gives a min(w, h) square.
	 */
	public static Bitmap toRoundBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// ARGB_8888 has an alpha channel and a new bitmap starts transparent, which leaves
		// everything outside the drawn circle clear.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Shifts the source so that its centre square lines up with the output.
		Matrix matrix = new Matrix();
		// E.g. a 300 x 200 source gives size 200 and a shift of -50 in x and 0 in y, so source
		// columns 50 to 249 fill the circle.
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		Canvas canvas = new Canvas(output);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
