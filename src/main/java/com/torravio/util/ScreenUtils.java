/*
 * Measures an activity's default display in pixels through its window manager and returns the
 * width or the height; any exception, such as from a null activity, is swallowed and 0 is
 * returned.
 */
package com.torravio.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕、应用相关的尺寸信息工具类
 *
 */
public class ScreenUtils {

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 *            上下文
	 * @return 屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity context) {
		int screenWidth = 0;
		try {
			WindowManager wm = context.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		} catch (Exception e) {
		}
		return screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 *            上下文
	 * @return 屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Activity context) {
		// Same steps as getScreenWidth, but reading heightPixels.
		int screenHeight = 0;
		try {
			WindowManager wm = context.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
		} catch (Exception e) {
		}
		return screenHeight;
	}

}
