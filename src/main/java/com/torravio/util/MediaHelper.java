/*
 * Image helpers for camera and gallery intents, content-URI path lookup, a bottom
 * expression-picker dialog and whole-file reads. openCamera stores the Uri it creates in the
 * static captureUri so the result handler can find the photo later. Both launchers cast the
 * context to Activity and start for a result, with request code 1000 for the camera and 2000 for
 * the gallery.
 */
package com.torravio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torravio.R;
import com.torravio.widget.inputview.CustomExpressionView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaHelper {

	/** 拍照时照片输出的Uri */
	public static Uri captureUri;

	/**
	 * Queries the media DATA column for the Uri. A null Uri gives "", a cursor with no rows gives
	 * null, and otherwise the result is the file path from the first row.
	 */
	public static String getPathFromUri(Context c, Uri u) {
		String result;
		if (u == null) {
			result = "";
		} else {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = c.getContentResolver().query(u, proj, null, null,
					null);
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			} else {
				result = null;
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns the text after the last slash, extension included, but only when the path contains
	 * both a slash and a dot: "/a/b.jpg" gives "b.jpg", and "/a/b" gives null.
	 */
	public static String getFileName(String path) {
		int start = path.lastIndexOf("/");
		int end = path.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return path.substring(start + 1);
		} else {
			return null;
		}

	}

	public static void openCamera(Context context) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// captureUri must be set before the intent starts, because the camera writes its photo to
		// that Uri and the result only arrives later.
		captureUri = createImageUri(context);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		((Activity) context).startActivityForResult(intent, 1000);
	}

	public static void showExpressionDialog(View input_view, EditText edit,
			Context context) {

		com.torravio.widget.inputview.InputViewHelper.getInstance(context).hideKeyboard(
				input_view);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window attributes are changed and its content is set. The
		// window spans the full activity width, is 150 dp tall, sits at the bottom and does not
		// dim what is behind it.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = DeviceUtils
				.getActivityScreenWidth((Activity) context);
		wl.height = DeviceUtils.dpToPx(context, 150);
		wl.gravity = Gravity.BOTTOM;
		wl.dimAmount = 0.f;
		wl.windowAnimations = R.style.AnimBottom;
		window.setAttributes(wl);
		CustomExpressionView expressionView = new CustomExpressionView(context);
		expressionView.setContentEdit(edit);
		expressionView.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		window.setContentView(expressionView);
		dialog.setCanceledOnTouchOutside(true);
	}

	public static byte[] readFileBytes(File file) {
		try {
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(file));
			// The buffer is sized from available(), and a read that fills fewer bytes throws. Any
			// IOException is printed and null is returned, so callers must handle null.
			byte[] bytes = new byte[in.available()];
			if (bytes.length != in.read(bytes)) {
				throw new IOException("\ufffd\ufffd\u0221\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\u0237");
			}
			in.close();

			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static void pickImageFromGallery(Context context) {
		try {

			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) context).startActivityForResult(intent, 2000);

		} catch (Exception e) {
			Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd", Toast.LENGTH_SHORT).show();
		}
	}

	// 用来存储照相获取的照片
	private static Uri createImageUri(Context context) {
		Uri imageUri;
		// Each call builds a new random file name in a folder on external storage, so earlier
		// photos are not overwritten. When storage is mounted the Uri is a new MediaStore row
		// titled with that path; otherwise it is a plain file Uri for the path.
		String dir = Environment.getExternalStorageDirectory()
				+ "/jigongshi/"
				+ java.util.UUID.randomUUID().toString() + ".jpg";
		File out = new File(dir);
		if (out.exists()) {
			out.delete();
		}
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, dir);
			imageUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		} else {
			imageUri = Uri.fromFile(new File(dir));
		}
		return imageUri;
	}

}
