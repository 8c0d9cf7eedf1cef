/*
 * Receives the reply to a video view report. Success and failure are both only written to the log,
 * so the list and the user see neither.
 */
package com.torravio.adapter;

import android.util.Log;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.CollectQueryResponse;

class FunVideoViewCallback extends ApiRequest<CollectQueryResponse>{

    final FunVideoAdapter adapter;

    FunVideoViewCallback(FunVideoAdapter adapter, String url, Object params, Class<CollectQueryResponse> responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.adapter=adapter;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("add","add fail !");
    }

    @Override
    public void onSuccess(CollectQueryResponse response) {
        Log.i("add","add success !");
    }
}
