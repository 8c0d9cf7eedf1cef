/*
 * Two static helpers with no state: setupDialog strips a Dialog down to a caller's view and sizes
 * its window, and showSoftInput focuses an EditText and asks the input method service to open the
 * keyboard for it.
 */
package com.torravio.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers for the app's custom dialogs and the soft keyboard.
 */
public class DialogUtil {

	/**
	 * Makes the dialog show only the given view: no title, a transparent window background, and
	 * 85% of the screen width. Must run before the dialog is shown; returns the same dialog so
	 * that show() can follow.
	 */
	public static Dialog setupDialog(Dialog dialog, View view) {
		// The platform only accepts window features before content is added, so this must come
		// before setContentView; swapping the two throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 85% of the display, not of the parent: a 1080 px wide screen gives 918 px.
		lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * Focuses the field and opens the keyboard for it.
	 */
	public static void showSoftInput(EditText edit) {
		// Focus comes first because the input method serves the focused view.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) edit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}
}
