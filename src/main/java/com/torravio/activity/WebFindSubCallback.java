package com.torravio.activity;

import android.view.View;

import com.torravio.model.bean.FindSubBean;
import com.torravio.api.ApiRequest;

/**
 * Loads the current item, then asks for its neighbours. Failure hides the bottom bar.
 */
class WebFindSubCallback extends ApiRequest<FindSubBean> {

    final WebFindActivity activity;

    WebFindSubCallback(WebFindActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(FindSubBean bean) {
        // A null bean changes nothing and does not call loadPage. The three fields are set
        // before that call.
        if (bean != null) {
            activity.url = bean.getFind_url();
            activity.title = bean.getFind_name();
            activity.findId = bean.getFind_id();
            activity.loadPage();
        }
    }
}
