/*
 * Returns the running platform's API level from Build.VERSION.SDK_INT, keeping 0 if a
 * NumberFormatException is thrown.
 */
package com.torravio.util;

import android.os.Build;

/**
 * Android安卓SDK版本工具类, 工具方法
 * 
 */
public class SdkUtils {

	/**
	 * 获取当前安卓SDK的版本
	 * 
	 * @return 当前SDK版本
	 */
	public synchronized static int getSdkVersion() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (final NumberFormatException e) {
		}
		return version;
	}
}
