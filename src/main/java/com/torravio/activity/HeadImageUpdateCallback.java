/*
 * Callback for a head-image change from MyMaterialActivity. On success it turns the response token
 * into an image URL with DesCipher.decrypt and saves it under SP_USER_HEADIMG. It then calls
 * showUserInfo and posts a Dismiss event on the default EventBus. On error it only shows a toast.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.crypto.DesCipher;
import com.torravio.common2.Dismiss;
import com.torravio.model.response.HeaderResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class HeadImageUpdateCallback extends ApiRequest<HeaderResponse> {
    final MyMaterialActivity activity;

    HeadImageUpdateCallback(MyMaterialActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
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
    public void onSuccess(HeaderResponse response) {
        String imgUrl = DesCipher.decrypt(response.getToken());
        ToastUtils.show(activity, "修改头像成功！");
        PrefsUtils.putString("SP_USER_HEADIMG", imgUrl);
        activity.showUserInfo();
        // Dismiss is posted last, after the preference write and showUserInfo, and reaches
        // whatever subscribers are registered on the default bus.
        EventBus.getDefault().post(new Dismiss());
    }
}
