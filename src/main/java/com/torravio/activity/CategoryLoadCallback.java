/*
 * Fills CategoryActivity's adapter with the categories from a load request, or switches the
 * activity to its no-data or no-network view when the request fails.
 */
package com.torravio.activity;

import com.torravio.model.response.CategoryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.util.StringUtils;

class CategoryLoadCallback extends ApiRequest<CategoryResponse> {

    final CategoryActivity activity;

    CategoryLoadCallback(CategoryActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // Here -1 shows the no-data state, and other codes show the no-network state.
        if (errorNo == -1) {
            activity.showNoData();
        } else {
            activity.showNetError();
        }
    }

    @Override
    public void onSuccess(CategoryResponse response) {
        // A blank courses value adds every returned category. Otherwise only the entries that
        // filterByCourses keeps from response.content are added.
        if (StringUtils.isBlank(activity.courses)) {
            activity.adapter.addCategories(response.content);
        } else {
            activity.adapter.addCategories(activity.filterByCourses(response.content));
        }
    }
}
