/*
 * Level-named logging calls taking a module tag and message; every body is empty.
 */
package com.torravio.util;

public class LogUtil {

	public static void logInfo(String module, String msg) {
	}

	public static void logDebug(String module, String msg) {
	}

	public static void logWarn(String module, String msg) {
	}
}
