package com.torravio.activity;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.MallTypeResponse;

class MallTypeCallback extends ApiRequest<MallTypeResponse> {
    final MallActivity activity;

    MallTypeCallback(MallActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // -1 calls showNoData; other codes call showNetError.
        if (errCode == -1) {
            activity.showNoData();
        } else {
            activity.showNetError();
        }
    }

    @Override
    public void onSuccess(final MallTypeResponse response) {

        // Types are applied before the empty views are hidden. A null response falls back to
        // showNoData, as for error -1.
        if (response != null) {
            activity.applyTypes(response);
            activity.hideEmptyViews();
        } else {
            activity.showNoData();
        }

    }

}
