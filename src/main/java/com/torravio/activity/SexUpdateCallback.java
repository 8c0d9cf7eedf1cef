package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

class SexUpdateCallback extends ApiRequest<BaseResponse> {
    final MyMaterialActivity activity;
    final int sex;

    SexUpdateCallback(MyMaterialActivity activity, String greenCloud, Object req, Class data2, boolean cookie2, int sex) {
        super(greenCloud, req, data2, cookie2);
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onError(int responseCode, String result) {
        // Code -2 gets a fixed no-network toast. Other codes show the server message.
        if (responseCode == -2) {
            ToastUtils.show(activity, "断网了，无法提交数据！");
        } else {
            ToastUtils.show(activity, result);
        }
    }

    @Override
    public void onSuccess(BaseResponse content) {
        ToastUtils.show(activity, "修改性别成功！");
        // Stores the same code that was sent (1 or 2), only after the server accepts it.
        PrefsUtils.putInt("SP_USER_SEX", sex);
        activity.setupContent();
    }
}
