/*
 * Handles the result of a registration request. Errors become toasts. On a non-null success, the
 * activity posts the entered phone number on the default EventBus in a StringHolder and then
 * closes.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.common2.StringHolder;
import com.torravio.model.response.RegisterResponse;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class RegisterCallback extends ApiRequest<RegisterResponse> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity registerActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = registerActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // NO_NETWORK gets a fixed offline toast. Any other code shows the server's message.
        if (errCode == NO_NETWORK) {
            ToastUtils.show(this.activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(this.activity, errMsg);
        }
    }

    @Override
    public void onSuccess(RegisterResponse response) {
        // A null response does nothing, so the registration screen stays open with no message.
        if (response != null) {
            ToastUtils.show(this.activity, "注册成功！");
            // The phone text is read before finish, while the activity's fields are still in
            // place.
            EventBus.getDefault().post(new StringHolder(this.activity.phoneEdit.getText().toString()));
            this.activity.finish();
        }
    }
}
