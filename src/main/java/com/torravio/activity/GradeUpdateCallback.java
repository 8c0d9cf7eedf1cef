/*
 * Callback for a grade-change request from MyMaterialActivity. Errors become a toast. Success
 * saves the grade captured at construction under SP_USER_GRADE and then calls showUserInfo.
 */
package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.widget.ToastUtils;

/**
 * 年级更新请求回调
 */
class GradeUpdateCallback extends ApiRequest<BaseResponse> {
    /**
     * 所选择的年级
     */
    final int grade;
    final MyMaterialActivity activity;

    GradeUpdateCallback(MyMaterialActivity activity, String url, Object params, Class responseClass, boolean useCache, int grade) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
        this.grade = grade;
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
        ToastUtils.show(activity, "修改年级成功！");
        // The saved value is the one captured when the request was built; the response body is
        // never read.
        PrefsUtils.putInt("SP_USER_GRADE", grade);
        activity.showUserInfo();
    }
}
