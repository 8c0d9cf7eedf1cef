/*
 * Callback for a signature change from MyMaterialActivity. Errors become a toast. Success saves
 * the signature captured at construction under SP_USER_SIGNATURE and then calls showUserInfo.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

class SignatureUpdateCallback extends ApiRequest<BaseResponse> {
    final MyMaterialActivity activity;
    final String signature;

    SignatureUpdateCallback(MyMaterialActivity activity, String url, Object params, Class responseClass, boolean useCache, String signature) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public void onError(int responseCode, String errMsg) {
        // NO_NETWORK gets a fixed no-network toast. Any other code shows the server's message as
        // given.
        if (responseCode == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.show(activity, "修改签名成功！");
        // The preference is written before showUserInfo runs, and the response is ignored, so the
        // saved text is the constructor's signature argument.
        PrefsUtils.putString("SP_USER_SIGNATURE", signature);
        activity.showUserInfo();
    }
}
