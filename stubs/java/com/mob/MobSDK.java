package com.mob;

import android.content.Context;

/**
 * Stand-in for Mob's MobSDK. Nothing is contacted and the key and secret are not checked:
 * {@link #init} keeps the application context that Mob's other parts read through
 * {@link #getContext()}.
 */
public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context cxt, String appKey, String appSecret) {
        context = cxt.getApplicationContext();
    }

    /** The application context given to {@link #init}, or null before it. */
    public static Context getContext() {
        return context;
    }
}
