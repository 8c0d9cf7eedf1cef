/*
 * Handles the server reply to a password reset from ForgetPwdActivity. A non-null response shows a
 * toast asking the user to log in again, posts a Tip on the default EventBus and closes the
 * screen, while failures become toasts.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.common2.Tip;
import com.torravio.model.response.RegisterResponse;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码结果回调
 */
class ForgetPwdCallback extends ApiRequest<RegisterResponse> {
    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // NO_NETWORK gets a fixed offline message. Every other code shows the server's errMsg as
        // given.
        if (errCode == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(final RegisterResponse registerResponse) {
        if (registerResponse != null) {
            ToastUtils.show(activity, "找回成功，请重新登陆！");
            EventBus.getDefault().post(new Tip());
            activity.finish();
        }
    }
}
