/*
 * Receives SMS verification SDK events for RegisterActivity and turns them into empty messages on
 * the activity's handler, rather than touching the screen directly. The smsState counter, which
 * the code-sent path updates, links a successful code request to how a later failure is reported.
 */
package com.torravio.activity;

import cn.sms.SmsVerifyClient;
import cn.smssdk.EventHandler;

import com.torravio.util.LogUtil;

class RegisterSmsEventHandler extends EventHandler {
    final RegisterActivity activity;

    RegisterSmsEventHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // Only successful results reach the event checks. An event of 1 only logs.
        if (result == SmsVerifyClient.RESULT_COMPLETE) {
            LogUtil.logDebug("smsdk", "success");
            if (event == SmsVerifyClient.EVENT_SUBMIT_VERIFICATION_CODE) {
                LogUtil.logDebug("smsdk", "veri code success");
                this.activity.handler.sendEmptyMessage(RegisterActivity.msgRegister);
            } else if (event == SmsVerifyClient.EVENT_GET_VERIFICATION_CODE) {
                LogUtil.logDebug("smsdk", "send code success");
                // smsState counts successful code sends. The failure branch uses it to choose
                // msgSmsFailed or msgVerifyFailed.
                this.activity.smsState = this.activity.smsState + 1;
                this.activity.handler.sendEmptyMessage(RegisterActivity.msgSmsSent);
            } else if (event == 1) {
                LogUtil.logDebug("smsdk", "success");
            }
        } else {
            // With smsState 0, failure posts msgSmsFailed. With 1, it posts msgVerifyFailed. At 2
            // or more, no message is posted and only the stack trace is printed.
            if (this.activity.smsState == 0) {
                this.activity.handler.sendEmptyMessage(RegisterActivity.msgSmsFailed);
            } else if (this.activity.smsState == 1) {
                this.activity.handler.sendEmptyMessage(RegisterActivity.msgVerifyFailed);
            }
            ((Throwable) data).printStackTrace();
        }
    }
}
