package com.stats.agent;

import android.content.Context;

/**
 * Stand-in for the statistics agent SDK. Nothing is collected or sent: {@link #init} only records
 * the application context it was started with.
 */
public class StatisticsAgent {

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True once {@link #init} has run. */
    public boolean isInitialized() {
        return context != null;
    }
}
