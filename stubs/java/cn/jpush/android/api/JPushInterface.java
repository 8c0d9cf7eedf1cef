package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. It connects to no push service and sends nothing: it
 * records whether push is on or stopped (process-wide), and in debug mode logs each call.
 */
public final class JPushInterface {

    private static final String TAG = "JPush";

    private static boolean debugMode;
    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    /** Records nothing beyond the log; a given callback is told the call succeeded (code 0). */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        log("setAliasAndTags alias=" + alias + " tags=" + tags);
        // The callback runs at once on the calling thread, before this method returns, unlike
        // JPush itself, which delivers the outcome later and asynchronously.
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void resumePush(Context context) {
        pushStopped = false;
        log("resumePush");
    }

    public static void stopPush(Context context) {
        pushStopped = true;
        log("stopPush");
    }

    /** True after {@link #stopPush} until {@link #resumePush}. */
    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
