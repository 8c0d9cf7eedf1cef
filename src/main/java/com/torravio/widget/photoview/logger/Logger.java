/*
 * Minimal logging contract taking a tag and a message, at debug and info levels.
 */
package com.torravio.widget.photoview.logger;

public interface Logger {
    int debug(String tag, String msg);

    int info(String tag, String msg);
}
