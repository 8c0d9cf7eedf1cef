/*
 * Loads video categories for FunVideoActivity. On success it hides the empty views, shows the tab
 * strip, then builds the tabs and the fragments from the same category list.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.FunVideoCategoryResponse;

class FunVideoCallback extends ApiRequest<FunVideoCategoryResponse> {
    final FunVideoActivity activity;

    FunVideoCallback(FunVideoActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Error code -1 calls showNoData; any other code calls showNetError.
        if (errCode == -1) {
            activity.showNoData();
        } else {
            activity.showNetError();
        }
    }

    @Override
    public void onSuccess(final FunVideoCategoryResponse response) {

        // A null response changes nothing, so the views keep their current state.
        if (response != null) {
            activity.hideEmptyViews();
            activity.tabScroll.setVisibility(View.VISIBLE);

            // addTabs runs before initFragments, and both get the same response.content list.
            activity.addTabs(response.content);
            activity.initFragments(response.content);

        }

    }

}
