package com.torravio.activity;

import com.torravio.common2.Signal;
import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class WriteNoteEditCallback extends ApiRequest<BaseResponse> {

    final WriteNoteActivity activity;

    WriteNoteEditCallback(WriteNoteActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        ToastUtils.show(activity, strMsg);
    }

    /**
     * Success shows a message, posts Signal and closes the screen. On error the screen stays open.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.show(activity, "提交成功！");
        EventBus.getDefault().post(new Signal());
        activity.finish();
    }
}
