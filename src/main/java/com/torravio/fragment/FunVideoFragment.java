/*
 * Lists fun videos of one type in a pull-to-refresh list supplied by BaseListFragment. onViewReady
 * sets up the adapter and refresh listener, and loadData makes the first request. Both pull
 * handlers reuse loadVideos, which sends the current type, page and page size to funvideo/list
 * through FunVideoCallback.
 */
package com.torravio.fragment;

import android.view.View.OnClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.FunVideoAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.model.request.TypeRequest;
import com.torravio.model.response.FunVideoResponse;
import com.torravio.util.RefreshUtils;

public class FunVideoFragment extends BaseListFragment implements OnClickListener, OnRefreshListener2<ListView> {
	FunVideoAdapter adapter;
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	int page = 1;
	int pageSize = 15;
	/**
	 * Defaults to 1. Call setFunType before loading, since each request reads the current value.
	 */
	int funType = 1;
	public void setFunType(int funType) {
		this.funType = funType;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			// Pull-down goes back to page 1 and clears the items and empty views, so the reply
			// forms a new list.
			page = 1;
			adapter.clearItems();
			hideEmptyViews();
			loadVideos();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!loading){
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadVideos();
		}
	}

	boolean loading = false;

	@Override
	public void onViewReady() {
		adapter = new FunVideoAdapter(getActivity());
		listView.setAdapter(adapter);
		// No mode is set here, so pull behaviour is whatever the list view already has.
		listView.setOnRefreshListener(this);
	}
	
	private void loadVideos() {
		TypeRequest r = new TypeRequest();
		// The type is sent as text, so 1 becomes "1".
		r.setType(funType+"");
		r.setPage(page);
		r.setPagesize(pageSize);
		ApiRequest<FunVideoResponse> apiRequest = new FunVideoCallback(this,"funvideo/list", r, FunVideoResponse.class,true);
		loading = true;
		apiRequest.send();
	}

	@Override
	public void loadData() {
		loadVideos();
	}

}
