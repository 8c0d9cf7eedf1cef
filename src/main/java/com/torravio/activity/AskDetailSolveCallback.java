/*
 * Handles the server's reply when a reply is marked as the accepted answer on an AskDetailActivity
 * screen. On success it stores solveId in the activity's theme, hands that theme to the reply
 * adapter, posts a PostSuccessEvent on the default EventBus and reloads the reply list through
 * onPullDownToRefresh. On error it only shows a toast and leaves the theme as it was.
 */
package com.torravio.activity;

import com.torravio.common2.PostSuccessEvent;
import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class AskDetailSolveCallback extends ApiRequest<BaseResponse> {

    /**
     * Id written into the theme through setSolve once the server confirms the acceptance.
     */
    final int solveId;
    final AskDetailActivity activity;

    AskDetailSolveCallback(AskDetailActivity activity, String url, Object params, Class responseClass, boolean useCache, int solveId) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.solveId = solveId;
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
        ToastUtils.show(activity, "采纳成功！");
        activity.theme.setSolve(solveId);
        activity.replyAdapter.setTheme(activity.theme);
        EventBus.getDefault().post(new PostSuccessEvent());
        activity.onPullDownToRefresh(activity.replyList);
    }
}
