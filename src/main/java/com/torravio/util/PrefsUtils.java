/*
 * Reads and writes single int, String and boolean values in the preferences file named config,
 * using an application context captured once when the class loads. Ints are opened with
 * MODE_PRIVATE, while strings and booleans use MODE_MULTI_PROCESS on the same file. Each write
 * commits synchronously before returning.
 */
package com.torravio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torravio.common.ApplicationCache;

/**
 * 偏好设置（sharepreference）工具类
 * 
 */
public class PrefsUtils {
	/** 应用上下文 */
	public static Context appContext = ApplicationCache.getInstance()
			.getApplicationContext();

	/**
	 * A missing key reads as "".
	 */
	public static String getString(String key) {
		return getStringWithDefault(key, "");
	}

	public static void putInt(String key, int value) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * The Boolean is unboxed for the editor, so passing null throws NullPointerException.
	 */
	public static void putBoolean(String key, Boolean value) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_MULTI_PROCESS);
		sp.edit().putBoolean(key, value).commit();
	}

	public static void putString(String key, String value) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_MULTI_PROCESS);
		sp.edit().putString(key, value).commit();
	}

	public static int getInt(String key) {
		// A missing key reads as 0, so a stored 0 and an absent entry cannot be told apart.
		return getIntWithDefault(key, 0);
	}

	public static int getIntWithDefault(String key, int defaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public static String getStringWithDefault(String key, String defaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public static boolean getBooleanWithDefault(String key, Boolean defaultValue) {
		SharedPreferences sp = appContext.getSharedPreferences("config",
				Context.MODE_MULTI_PROCESS);
		// defaultValue is unboxed here too, so a null default throws NullPointerException.
		return sp.getBoolean(key, defaultValue);
	}

}
