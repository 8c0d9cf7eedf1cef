package com.torravio.activity;

import android.view.View;

import com.torravio.model.bean.FindSubBean;
import com.torravio.api.ApiRequest;

/**
 * Loads the item to show. Failure hides the bottom bar.
 */
class WebDetailFindCallback extends ApiRequest<FindSubBean> {

    final WebDetailActivity activity;

    WebDetailFindCallback(WebDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(FindSubBean bean) {
        // A null bean changes nothing and skips loadPage. Otherwise url, title and studyId are
        // all assigned before loadPage runs.
        if (bean != null) {
            activity.url = bean.getFind_url();
            activity.title = bean.getFind_name();
            activity.studyId = bean.getFind_id();
            activity.loadPage();
        }
    }
}
