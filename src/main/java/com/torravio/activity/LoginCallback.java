/*
 * Completes a login for LoginActivity. A non-null response stores the token and account, saves
 * user info, shows a toast, posts a Tip event and closes the screen. Errors become toasts.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.common2.Tip;
import com.torravio.model.response.RegisterResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class LoginCallback extends ApiRequest<RegisterResponse> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (errCode == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(final RegisterResponse registerResponse) {
        if (registerResponse != null) {
            // The token goes under TOKEN before saveUserInfo receives the same token. The stored
            // account is the current phoneEdit text, not a value from the response.
            PrefsUtils.putString("TOKEN", registerResponse.getToken());
            PrefsUtils.putString("SP_USER_ACCOUNT", activity.phoneEdit.getText().toString());
            activity.saveUserInfo(registerResponse.getToken());
            ToastUtils.show(activity, "登陆成功！");
            EventBus.getDefault().post(new Tip());
            activity.finish();
        }
    }
}
