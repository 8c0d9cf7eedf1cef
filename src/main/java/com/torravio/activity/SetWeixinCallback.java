/*
 * Handles the result of changing the WeChat id. Success stores the new id in preferences, posts a
 * Dismiss event on the default EventBus and closes the screen. Errors only show a toast.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.common2.Dismiss;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class SetWeixinCallback extends ApiRequest<BaseResponse> {
    /**
     * The id that was submitted. It is kept here because the BaseResponse does not return it, and
     * it is written to preferences on success.
     */
    final String weixin;
    final SetWeixinActivity activity;

    SetWeixinCallback(SetWeixinActivity setWeixinActivity, String url, Object params, Class responseClass, boolean useCache, String weixin) {
        super(url, params, responseClass, useCache);
        this.activity = setWeixinActivity;
        this.weixin = weixin;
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
        ToastUtils.show(this.activity, "修改微信成功！");
        // The preference is written only after the server accepts the change, so a failed request
        // leaves the stored id as it was.
        PrefsUtils.putString("SP_USER_WEIXIN", this.weixin);
        EventBus.getDefault().post(new Dismiss());
        this.activity.finish();
    }
}
