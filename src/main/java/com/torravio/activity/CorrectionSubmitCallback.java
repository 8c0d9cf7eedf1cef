/*
 * Reports the result of submitting a correction from CorrectionActivity. An error only shows a
 * toast and leaves the screen open. Success shows a thank-you toast and then finishes the
 * activity.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

class CorrectionSubmitCallback extends ApiRequest<BaseResponse> {

    final CorrectionActivity activity;

    CorrectionSubmitCallback(CorrectionActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // NO_NETWORK gets a fixed offline message. Success thanks the user and closes the
        // screen.
        if (errorNo == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, strMsg);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.show(activity, "提交成功，谢谢你的反馈！");
        activity.finish();
    }
}
