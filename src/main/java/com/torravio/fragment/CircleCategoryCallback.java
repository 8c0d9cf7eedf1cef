/*
 * Receives the circle-category reply for a CircleFragment. It always ends the pull-to-refresh
 * animation, then either adds the categories to the fragment's adapter or shows a no-data or
 * no-network state, and in every case clears the fragment's loading flag.
 */
package com.torravio.fragment;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CircleCategoryResponse;

class CircleCategoryCallback extends ApiRequest<CircleCategoryResponse> {

    final CircleFragment fragment;

    CircleCategoryCallback(final CircleFragment fragment, String url, Object params, Class<CircleCategoryResponse> responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        fragment.listView.onRefreshComplete();
        // Error numbers -1 and 107 both count as empty results, and any other code is shown as no
        // network.
        if (errorNo == -1 || errorNo == 107) {
            fragment.showNoData();
        } else {
            fragment.showNoNet();
        }
        fragment.loading = false;
    }

    @Override
    public void onSuccess(CircleCategoryResponse response) {
        fragment.listView.onRefreshComplete();
        fragment.adapter.addCategories(response.content);
        fragment.loading = false;
    }
}
