/*
 * Lists study materials of one type in a pull-to-refresh list from BaseListFragment, requesting
 * material/list through GradeMaterialCallback. Each request carries the type, page and page size,
 * plus two selections read from stored preferences. The fragment subscribes to EventBus in
 * onViewReady and unsubscribes in onDestroy. A posted Refresh event runs the same pull-down
 * reload, so other code can force a reload from page 1.
 */
package com.torravio.fragment;

import android.view.View.OnClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.MaterialAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.common2.Refresh;
import com.torravio.model.request.StudyRequest;
import com.torravio.model.response.MaterialResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class GradeFragment extends BaseListFragment implements OnClickListener, OnRefreshListener2<ListView> {
	MaterialAdapter adapter = null;
	int page = 1;
	int pageSize = 15;
	/**
	 * Starts at -1. setMaterialType must be called before onViewReady, because the adapter
	 * receives the value once at creation while requests read it every time.
	 */
	int materialType = -1;

	public void setMaterialType(int materialType) {
		this.materialType = materialType;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);
		if (!loading) {
			page = 1;
			adapter.clear();
			hideEmptyViews();
			loadMaterials();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!loading){
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadMaterials();
		}
	}

	boolean loading = false;

	@Override
	public void onViewReady() {
		EventBus.getDefault().register(this);
		// Created after registering on the bus. A Refresh arriving before this line runs would
		// find adapter still null.
		adapter = new MaterialAdapter(getActivity(), materialType);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
	}

	private void loadMaterials() {
		StudyRequest r = new StudyRequest();
		r.setType(materialType+"");
		r.setPage(page);
		r.setPagesize(pageSize);
		// Each stored selection is 0 when never saved. They are read at every request, so a later
		// change is picked up on the next load.
		r.setXcg(PrefsUtils.getIntWithDefault("SELECT_XCG", 0));
		r.setCourse(PrefsUtils.getIntWithDefault("SELECT_COURSE", 0));
		ApiRequest<MaterialResponse> apiRequest = new GradeMaterialCallback(this, "material/list", r, MaterialResponse.class,true);
		loading = true;
		apiRequest.send();
	}

	@Override
	public void loadData() {
		loadMaterials();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in onViewReady, so the bus stops calling this
		// fragment once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls this on the main thread for each Refresh. It needs listView and adapter from
	 * onViewReady, and it skips the reload while a load is marked as running.
	 */
	public void onEventMainThread(Refresh refresh) {
		this.onPullDownToRefresh(listView);
	}

}
