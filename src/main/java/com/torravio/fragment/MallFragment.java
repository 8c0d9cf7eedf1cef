/*
 * Lists mall items in a pull-to-refresh list from BaseListFragment, requesting mall/list through
 * MallCallback with a type, a top type, a mid type, the page and the page size. loadData sends
 * nothing, so the first load comes from setType, selectType, a pull or a Refresh event. The
 * EventBus subscription for Refresh is made in onViewReady and removed in onDestroy.
 */
package com.torravio.fragment;

import android.view.View.OnClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.MallAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.common2.Refresh;
import com.torravio.model.bean.MallTypeBean;
import com.torravio.model.request.MallRequest;
import com.torravio.model.response.MallResponse;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class MallFragment extends BaseListFragment implements OnClickListener, OnRefreshListener2<ListView> {

	MallAdapter adapter;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	int page = 1;
	int pageSize = 15;
	/**
	 * type picks a category on its own. selectType sets it to 0 and fills topType and midType
	 * instead.
	 */
	int type = 1;
	int topType = 0;
	int midType = 0;
	public void setType(int type) {
		this.type = type;
		// Reloads from page 1 at once, so onViewReady must already have created listView's
		// adapter. Only type changes here, so any topType and midType left by an earlier
		// selectType are still sent.
		onPullDownToRefresh(listView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			page = 1;
			adapter.clearItems();
			hideEmptyViews();
			loadMall();
		}
	}

	/**
	 * Example: a bean with toptype 2 and midtype 5 sends type 0, toptype 2 and midtype 5 on page
	 * 1.
	 */
	public void selectType(MallTypeBean bean){
		this.type = 0;
		this.topType = bean.getToptype();
		this.midType = bean.getMidtype();
		onPullDownToRefresh(listView);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!loading){
			// Pull-up resends with the current page and filters without clearing items.
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadMall();
		}
	}

	boolean loading = false;

	@Override
	public void onViewReady() {
		EventBus.getDefault().register(this);
		adapter = new MallAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void loadData() {
	}
	
	public void loadMall(){
		MallRequest r = new MallRequest();
		r.setType(type);
		r.setMidtype(midType);
		r.setToptype(topType);
		r.setPage(page);
		r.setPagesize(pageSize);
		ApiRequest<MallResponse> apiRequest = new MallCallback(this, "mall/list", r, MallResponse.class, true);
		loading = true;
		apiRequest.send();
	}
	
	/**
	 * Any Refresh event reloads the list from page 1 on the main thread, but it is skipped while a
	 * load is marked as running.
	 */
	public void onEventMainThread(Refresh r){
		onPullDownToRefresh(listView);
	}

}
