/*
 * Handles the result of a password change. Errors become toasts. Success shows a confirmation and
 * closes SetPasswordActivity.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

class SetPasswordCallback extends ApiRequest<BaseResponse> {
    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity setPasswordActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // NO_NETWORK gets a fixed offline toast. Other codes show the server's message.
        if (errCode == NO_NETWORK) {
            ToastUtils.show(this.activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(this.activity, errMsg);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response body is not read. Any success counts as a completed change.
        ToastUtils.show(this.activity, "修改密码成功！");
        this.activity.finish();
    }
}
