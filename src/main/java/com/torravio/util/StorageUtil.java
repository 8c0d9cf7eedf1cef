/*
 * Asks Environment for the shared external storage root and returns it as a path string, the base
 * for the app's file paths.
 */
package com.torravio.util;

import android.os.Environment;

/**
 * Where the app keeps its files: the folders under the external storage directory.
 */
public class StorageUtil {

	/**
	 * The external storage directory's absolute path, without a trailing slash; callers append
	 * "/jigongshi/..." to it.
	 */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
