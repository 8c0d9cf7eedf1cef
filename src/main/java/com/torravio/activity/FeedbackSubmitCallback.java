/*
 * Handles the reply to a feedback submission for FeedbackActivity. Failures become toasts, while
 * success shows a thank-you toast and closes the screen.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

class FeedbackSubmitCallback extends ApiRequest<BaseResponse> {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // NO_NETWORK shows a no-network toast; other codes show errMsg.
        if (errCode == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(final BaseResponse baseResponse) {
        ToastUtils.show(activity, "提交成功，谢谢你的反馈！");
        // The screen closes only on success. On error the activity stays open with its input, so
        // the user can submit again.
        activity.finish();
    }
}
