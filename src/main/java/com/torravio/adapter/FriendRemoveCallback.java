/*
 * Handles the response to the unfollow request sent by CircleFriendAdapter.removeFriend and
 * reports the outcome in a toast shown through the adapter's context.
 */
package com.torravio.adapter;

import com.torravio.R;
import com.torravio.common2.Marker;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class FriendRemoveCallback extends ApiRequest<CollectQueryResponse> {
    final CircleFriendAdapter adapter;

    FriendRemoveCallback(CircleFriendAdapter adapter, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String message) {
        // A failure only shows a toast, and the list stays as it is.
        ToastUtils.show(this.adapter.context, this.adapter.context.getString(R.string.cancel_friend_focus_fail));
    }

    @Override
    public void onSuccess(CollectQueryResponse response) {
        // Posts a Marker on the default EventBus so any subscriber can react to the removal; the
        // adapter's list is not changed here.
        EventBus.getDefault().post(new Marker());
        ToastUtils.show(this.adapter.context, this.adapter.context.getString(R.string.cancel_friend_focus_success));
    }
}
