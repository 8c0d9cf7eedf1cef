package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

/**
 * Password-change result. Success toasts and closes the screen; failure keeps it open.
 */
class SetPasswordCallback extends ApiRequest<BaseResponse> {
    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity setPasswordActivity, String str, Object obj, Class cls, boolean flag) {
        super(str, obj, cls, flag);
        this.activity = setPasswordActivity;
    }

    @Override
    public void onError(int flag, String message) {
        // Flag -2 gets a fixed offline toast. Other flags show the server's message.
        if (flag == -2) {
            ToastUtils.show(this.activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(this.activity, message);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.show(this.activity, "修改密码成功！");
        this.activity.finish();
    }
}
