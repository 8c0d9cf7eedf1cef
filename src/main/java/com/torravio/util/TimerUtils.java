/*
 * Holds one shared java.util.Timer behind a started flag: start creates a new timer only when none
 * is running, and stop cancels and purges it. Both methods are synchronized on the class, so calls
 * from different threads do not interleave.
 */
package com.torravio.util;

import java.util.Timer;

public class TimerUtils {
	private static boolean started = false;
	private static Timer timer;

	public synchronized static void start() {
		// A repeated start while running keeps the existing timer; otherwise stop() runs first, so
		// any earlier timer is cancelled before it is replaced.
		if (!started || timer == null) {
			stop();
			timer = new Timer();
			started = true;
		}
	}

	public synchronized static void stop() {
		started = false;
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
}
