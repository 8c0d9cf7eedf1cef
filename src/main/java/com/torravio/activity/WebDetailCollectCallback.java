/*
 * Handles the reply to a collect or uncollect toggle on WebDetailActivity, where currentIndex 1
 * means the item is collected. On success the label, the toast and currentIndex all flip to the
 * opposite state, and a Notice is then posted on the default EventBus. Errors only toast and leave
 * currentIndex unchanged.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.common2.Notice;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class WebDetailCollectCallback extends ApiRequest<BaseResponse> {

    final WebDetailActivity activity;

    WebDetailCollectCallback(WebDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // NO_NETWORK gets a fixed offline message. Any other code shows the message passed in.
        if (errorNo == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, strMsg);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any value other than 1, such as 0, is treated as not collected and flips to 1.
        if (activity.currentIndex == 1) {
            activity.collectText.setText("收藏知识");
            ToastUtils.show(activity, "取消收藏成功！");
            activity.currentIndex = 0;
        } else {
            activity.collectText.setText("取消收藏");
            ToastUtils.show(activity, "收藏成功！");
            activity.currentIndex = 1;
        }
        EventBus.getDefault().post(new Notice());
    }
}
