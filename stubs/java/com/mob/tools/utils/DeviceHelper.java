package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for Mob's DeviceHelper: the device facts Mob's SDKs read. Here only the system
 * language.
 */
public final class DeviceHelper {

    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A helper reading the given context's application; it holds nothing else, so none is kept. */
    public static DeviceHelper getInstance(Context context) {
        return new DeviceHelper(context);
    }

    /** The language of the device's configuration, e.g. "zh" or "en". */
    public String getOSLanguage() {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
