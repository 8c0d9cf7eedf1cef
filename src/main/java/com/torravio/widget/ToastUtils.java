/*
 * Builds toasts from the custom layout R.layout.win_toast_ui. makeToast inflates that layout and
 * writes the text into its android.R.id.message TextView. It then centres the toast and sets the
 * short duration. show does the same and displays the result at once.
 */
package com.torravio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torravio.R;

/**
 * toast工具类
 */
public class ToastUtils {

	/**
	 * 显示自定义样式的Toast
	 * @param context
	 * @param text
	 */
	public static void show(Context context,CharSequence text) {
		Toast autoHideToast = makeToast(context,text);
		autoHideToast.show();
	}
	/**
	 * 创建自定义样式的Toast
	 * @param context
	 * @param text
	 * @return
	 */
	public static Toast makeToast(Context context,CharSequence text) {
		Toast autoHideToast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain a TextView with id android.R.id.message, or the setText below
		// gets a null view.
		View toastView = inflater.inflate(R.layout.win_toast_ui, null);
		autoHideToast.setView(toastView);

		/* 设置提示文字 */
		TextView toastText = (TextView) toastView.findViewById(android.R.id.message);
		toastText.setText(text);
		// The offsets are 0,0, so the toast sits exactly at the screen centre.
		autoHideToast.setGravity(Gravity.CENTER, 0, 0);

		//可选Toast.LENGTH_SHORT或Toast.LENGTH_LONG
		autoHideToast.setDuration(Toast.LENGTH_SHORT);
		return autoHideToast;
	}



}
