/*
 * Receives SMS verification SDK events for ForgetPwdActivity and passes each outcome to the
 * activity's handler as an empty message. The shared sendStatus counter links the send step to the
 * verify step.
 */
package com.torravio.activity;

import com.torravio.util.LogUtil;

import cn.sms.SmsVerifyClient;
import cn.smssdk.EventHandler;

class ForgetPwdSmsCallback extends EventHandler {
    final ForgetPwdActivity activity;

    ForgetPwdSmsCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == SmsVerifyClient.RESULT_COMPLETE) {
            LogUtil.logDebug("smsdk", "success");
            if (event == SmsVerifyClient.EVENT_SUBMIT_VERIFICATION_CODE) { // 验证验证码
                LogUtil.logDebug("smsdk", "veri code success");
                // 提交验证码成功
                activity.handler.sendEmptyMessage(ForgetPwdActivity.MSG_RESET);
            } else if (event == SmsVerifyClient.EVENT_GET_VERIFICATION_CODE) { // 获取验证码
                LogUtil.logDebug("smsdk", "send code success");
                // 获取验证码成功
                activity.sendStatus++;
                activity.handler.sendEmptyMessage(ForgetPwdActivity.MSG_SMS_SENT);
            } else if (event == 1) {
                LogUtil.logDebug("smsdk", "success");
            }
        } else {
            // Failures are sorted by sendStatus. At 0 no code has been sent yet, so MSG_SEND_FAIL
            // is posted. At 1 a code was sent, so MSG_VERIFY_FAIL is posted. Any higher count
            // posts no message.
            if (activity.sendStatus == 0) {
                activity.handler.sendEmptyMessage(ForgetPwdActivity.MSG_SEND_FAIL);
            } else if (activity.sendStatus == 1) {
                activity.handler.sendEmptyMessage(ForgetPwdActivity.MSG_VERIFY_FAIL);
            }
            ((Throwable) data).printStackTrace();
        }
    }
}
