package com.torravio.activity;

import com.torravio.util.LogUtil;

import cn.smssdk.EventHandler;

class ForgetPwdSmsCallback extends EventHandler {
    final ForgetPwdActivity activity;

    ForgetPwdSmsCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            LogUtil.logDebug("smsdk", "success");
            if (event == 3) { // 验证验证码
                LogUtil.logDebug("smsdk", "veri code success");
                // 提交验证码成功
                activity.handler.sendEmptyMessage(3);
            } else if (event == 2) { // 获取验证码
                LogUtil.logDebug("smsdk", "send code success");
                // 获取验证码成功
                activity.sendStatus++;
                activity.handler.sendEmptyMessage(2);
            } else if (event == 1) {
                LogUtil.logDebug("smsdk", "success");
            }
        } else {
            if (activity.sendStatus == 0) {
                activity.handler.sendEmptyMessage(0);
            } else if (activity.sendStatus == 1) {
                activity.handler.sendEmptyMessage(1);
            }
            ((Throwable) data).printStackTrace();
        }
    }
}
