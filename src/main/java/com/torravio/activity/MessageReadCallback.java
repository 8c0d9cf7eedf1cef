/*
 * Callback for marking a message as read from MessageDetailActivity. Both outcomes are only
 * logged. Success also posts a Flag event on the default EventBus for any registered subscriber,
 * while failure posts nothing.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.common2.Flag;
import com.torravio.model.response.RegisterResponse;
import com.torravio.util.LogUtil;

import de.greenrobot.event.EventBus;

class MessageReadCallback extends ApiRequest<RegisterResponse> {
    final MessageDetailActivity activity;

    MessageReadCallback(MessageDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String errMsg) {
        LogUtil.logDebug("sendReadRequest", "设置已读状态失败！");
    }

    @Override
    public void onSuccess(RegisterResponse response) {
        LogUtil.logDebug("sendReadRequest", "设置已读状态成功！");
        EventBus.getDefault().post(new Flag());
    }
}
