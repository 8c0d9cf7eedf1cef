/*
 * Carries the zan request built by PostDetailAdapter.zanTheme. On success it posts a new Marker on
 * the default EventBus, shows a success toast, and then asks the host PostDetailActivity to reload
 * its zan list. On error it shows a failure toast only.
 */
package com.torravio.adapter;

import com.torravio.R;
import com.torravio.activity.PostDetailActivity;
import com.torravio.common2.Marker;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.api.ApiRequest;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class ZanRequest extends ApiRequest<CollectQueryResponse> {
	final PostDetailAdapter adapter;

	ZanRequest(PostDetailAdapter adapter, String url, Object params,
			Class responseClass, boolean useCache) {
		super(url, params, responseClass, useCache);
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(CollectQueryResponse response) {
		// The reload that follows the toast casts the context, so it must be a PostDetailActivity.
		EventBus.getDefault().post(new Marker());
		ToastUtils.show(adapter.context,
				adapter.context.getString(R.string.zan_theme_success));
		((PostDetailActivity) adapter.context).loadZanList();
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.show(adapter.context,
				adapter.context.getString(R.string.zan_theme_fail));
	}
}
