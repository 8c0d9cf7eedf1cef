/*
 * Callback for a nickname change from MyMaterialActivity. Errors become a toast. Success saves the
 * nickname captured at construction under SP_USER_NICKNAME and posts a Dismiss event on the
 * default EventBus.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.common2.Dismiss;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class NicknameUpdateCallback extends ApiRequest<BaseResponse> {
    final MyMaterialActivity activity;
    final String nickname;

    NicknameUpdateCallback(MyMaterialActivity activity, String url, Object params, Class responseClass, boolean useCache, String nickname) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onError(int responseCode, String errMsg) {
        // NO_NETWORK gets a fixed no-network toast. Other codes show the server message.
        if (responseCode == NO_NETWORK) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.show(activity, "修改昵称成功！");
        // Unlike the grade, sex and signature callbacks, this one never calls showUserInfo; its
        // only follow-up is the Dismiss event.
        PrefsUtils.putString("SP_USER_NICKNAME", nickname);
        EventBus.getDefault().post(new Dismiss());
    }
}
