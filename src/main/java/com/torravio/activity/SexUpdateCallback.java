/*
 * Callback for a sex change from MyMaterialActivity. On error it shows a toast. On success it
 * stores the code given at construction under SP_USER_SEX and calls showUserInfo.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

class SexUpdateCallback extends ApiRequest<BaseResponse> {
    final MyMaterialActivity activity;
    final int sex;

    SexUpdateCallback(MyMaterialActivity activity, String url, Object params, Class responseClass, boolean useCache, int sex) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.sex = sex;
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
        ToastUtils.show(activity, "修改性别成功！");
        // The response body is not read; the saved value is exactly the sex code passed to the
        // constructor.
        PrefsUtils.putInt("SP_USER_SEX", sex);
        activity.showUserInfo();
    }
}
