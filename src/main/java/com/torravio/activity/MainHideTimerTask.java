/*
 * Clears MainActivity's exitPending flag when the timer fires, running on the Timer's background
 * thread.
 */
package com.torravio.activity;

import java.util.TimerTask;

class MainHideTimerTask extends TimerTask {
    final MainActivity activity;

    MainHideTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
