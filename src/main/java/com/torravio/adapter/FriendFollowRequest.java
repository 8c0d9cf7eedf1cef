/*
 * Carries the follow request built by PostDetailAdapter.followAuthor and reports its outcome
 * through the adapter's context. On success it posts a new Marker on the default EventBus and then
 * shows a success toast. On error it shows a failure toast and ignores the code and message.
 */
package com.torravio.adapter;

import com.torravio.R;
import com.torravio.common2.Marker;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class FriendFollowRequest extends ApiRequest<CollectQueryResponse> {
	final PostDetailAdapter adapter;

	FriendFollowRequest(PostDetailAdapter adapter, String url, Object params,
			Class responseClass, boolean useCache) {
		// The arguments pass straight to ApiRequest; the adapter is kept only for its context.
		super(url, params, responseClass, useCache);
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(CollectQueryResponse response) {
		EventBus.getDefault().post(new Marker());
		ToastUtils.show(adapter.context,
				adapter.context.getString(R.string.add_friend_focus_success));
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.show(adapter.context,
				adapter.context.getString(R.string.add_friend_focus_fail));
	}
}
