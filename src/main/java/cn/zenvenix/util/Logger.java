/*
 * A process-wide singleton that forwards debug messages and warnings to the Android log under one
 * tag.
 */
package cn.zenvenix.util;

import android.util.Log;

/**
 * The SMS SDK's log: writes to android.util.Log under the tag "SMSSDK".
 */
public class Logger {

	private static final String TAG = "SMSSDK";
	private static final Logger INSTANCE = new Logger();

	private Logger() {
	}

	public static Logger getLogger() {
		return INSTANCE;
	}

	/**
	 * Logs String.format(format, args) at debug level.
	 */
	public void d(String format, Object... args) {
		// format follows java.util.Formatter rules, so a literal percent sign must be written %%.
		Log.d(TAG, String.format(format, args));
	}

	/**
	 * Logs t with its stack trace at warning level.
	 */
	public void w(Throwable t) {
		Log.w(TAG, t);
	}
}
