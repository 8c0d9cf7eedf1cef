package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' AnalyticsConfig. Nothing is sent: the app key and channel are
 * only recorded, and can be read back.
 */
public final class AnalyticsConfig {

    private static String appkey;
    private static String channel;

    private AnalyticsConfig() {
    }

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }

    /**
     * The context is ignored here, unlike Umeng, which falls back to the manifest's UMENG_APPKEY
     * entry.
     */
    public static String getAppkey(Context context) {
        return appkey;
    }

    public static String getChannel(Context context) {
        return channel;
    }
}
