/*
 * Sends debug and info messages to the Android log and returns the byte count that the Log methods
 * report.
 */
package com.torravio.widget.photoview.logger;

import android.util.Log;

public class LogcatLogger implements Logger {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
