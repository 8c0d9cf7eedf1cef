/*
 * Callback that fills the viewer avatars on MallDetailActivity. For up to five entries of the
 * response, it makes the matching image view visible and loads that entry's head image into it
 * through ImageLoader. Both outcomes are logged, and errors change nothing on screen.
 */
package com.torravio.activity;

import android.util.Log;
import android.view.View;

import com.torravio.api.ApiRequest;
import com.torravio.model.bean.MallItemViewBean;
import com.torravio.model.response.MallItemViewResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class MallItemViewCallback extends ApiRequest<MallItemViewResponse> {
    final MallDetailActivity activity;

    MallItemViewCallback(MallDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String message) {
        Log.i("add", "add fail !");
    }

    @Override
    public void onSuccess(MallItemViewResponse response) {
        if (response != null && response.content != null && response.content.size() > 0) {
            // At most five avatars are shown, so activity.imageViews must hold at least five
            // views. With 3 entries, views 0 to 2 are filled and the rest keep their current
            // state.
            int len = Math.min(5, response.content.size());
            for (int i = 0; i < len; i++) {
                MallItemViewBean mallViewUser = response.content.get(i);
                activity.imageViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mallViewUser.getHeadimg(), activity.imageViews.get(i));
            }
            Log.i("add", "add success !");
        }
    }
}
