package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.common2.IntHolder;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Result of a sign-in submission.
 */
class SignInCallback extends ApiRequest<BaseResponse> {
    final SignInActivity activity;

    SignInCallback(SignInActivity signInActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = signInActivity;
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
        ToastUtils.show(this.activity, "签到成功！");
        // A successful sign-in reruns onPullDownToRefresh on the list, then posts IntHolder(5) to
        // other subscribers.
        this.activity.onPullDownToRefresh(this.activity.listView);
        EventBus.getDefault().post(new IntHolder(5));
    }
}
