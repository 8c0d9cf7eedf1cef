/*
 * Holds a single logcat-backed Logger shared by every caller in the process.
 */
package com.torravio.widget.photoview.logger;

public final class LoggerProvider {

    private static Logger logger = new LogcatLogger();

    public static Logger getLogger() {
        return logger;
    }
}
