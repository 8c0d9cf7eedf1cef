package com.torravio.activity;

import cn.smssdk.EventHandler;

import com.torravio.util.LogUtil;

/**
 * Handles SMS SDK events during registration and forwards each outcome to the activity's handler
 * as a message code.
 */
class RegisterSmsEventHandler extends EventHandler {
    final RegisterActivity activity;

    RegisterSmsEventHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            LogUtil.logDebug("smsdk", "success");
            if (event == 3) {
                LogUtil.logDebug("smsdk", "veri code success");
                this.activity.handler.sendEmptyMessage(3);
            } else if (event == 2) {
                LogUtil.logDebug("smsdk", "send code success");
                // smsState counts successful code sends. The failure branch uses it to choose
                // message 0 or 1.
                this.activity.smsState = this.activity.smsState + 1;
                this.activity.handler.sendEmptyMessage(2);
            } else if (event == 1) {
                LogUtil.logDebug("smsdk", "success");
            }
        } else {
            // When smsState is 2 or more, a failure sends no message and only prints the stack
            // trace.
            if (this.activity.smsState == 0) {
                this.activity.handler.sendEmptyMessage(0);
            } else if (this.activity.smsState == 1) {
                this.activity.handler.sendEmptyMessage(1);
            }
            ((Throwable) data).printStackTrace();
        }
    }
}
