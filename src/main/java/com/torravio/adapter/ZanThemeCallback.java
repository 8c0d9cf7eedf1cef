/*
 * Response handler for a like request started from AskDetailAdapter. On error it only shows the
 * zan_theme_fail string as a toast. On success it posts a new Marker on the default EventBus,
 * shows zan_theme_success, and calls loadZan on the adapter's context to reload the likes.
 */
package com.torravio.adapter;

import com.torravio.R;
import com.torravio.activity.AskDetailActivity;
import com.torravio.api.ApiRequest;
import com.torravio.common2.Marker;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class ZanThemeCallback extends ApiRequest<CollectQueryResponse> {
    final AskDetailAdapter adapter;

    ZanThemeCallback(AskDetailAdapter adapter,String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.adapter = adapter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.show(adapter.context, adapter.context.getString(R.string.zan_theme_fail));
    }

    /**
     * The reload casts the adapter's context to AskDetailActivity. Any other context throws
     * ClassCastException, after the Marker event and the toast have already gone out.
     */
    @Override
    public void onSuccess(CollectQueryResponse response) {
        EventBus.getDefault().post(new Marker());
        ToastUtils.show(adapter.context, adapter.context.getString(R.string.zan_theme_success));
        ((AskDetailActivity)adapter.context).loadZan();
    }
}
