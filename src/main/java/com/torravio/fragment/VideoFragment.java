/*
 * Lists study materials of one type in a pull-to-refresh view, requested from "material/list" 15
 * per page starting at page 1, with filters read from preferences. Pull-down, or a Refresh event
 * on the default EventBus, resets to page 1, clears the adapter and empty views, and loads again;
 * pull-up sends the current page. The fragment registers in onViewReady and unregisters in
 * onDestroy, so it receives Refresh events only between those calls. loading is set true before
 * each send and is never cleared in this class, and while it is true the gestures do nothing.
 */
package com.torravio.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.adapter.VideoGridAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.common2.Refresh;
import com.torravio.model.request.StudyRequest;
import com.torravio.model.response.MaterialResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.util.RefreshUtils;

import de.greenrobot.event.EventBus;

public class VideoFragment extends BaseListFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    VideoGridAdapter adapter;

    boolean loading = false;

    int page = 1;
    /**
     * Read on every load and sent as a string, so setType affects the next request.
     */
    int type = 1;
    int pageSize = 15;

    public void setType(int type) {
        this.type = type;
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
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadMaterials();
        }
    }

    @Override
    public void onViewReady() {
        EventBus.getDefault().register(this);
        adapter = new VideoGridAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        loadMaterials();
    }

    /**
     * EventBus calls this on the main thread for each Refresh event. It reuses the pull-down path,
     * so it is also ignored while loading is true.
     */
    public void onEventMainThread(Refresh event) {
        onPullDownToRefresh(listView);
    }

    private void loadMaterials() {
        StudyRequest request = new StudyRequest();
        request.setType(type+"");
        request.setPage(page);
        request.setPagesize(pageSize);
        // The stored XCG and course selections filter the request, each defaulting to 0 when
        // unset.
        int xcg = PrefsUtils.getIntWithDefault("SELECT_XCG", 0);
        request.setXcg(xcg);
        int course = PrefsUtils.getIntWithDefault("SELECT_COURSE", 0);
        request.setCourse(course);

        ApiRequest<MaterialResponse> apiRequest = new VideoMaterialCallback(this, "material/list",
                request, MaterialResponse.class, true);
        // Set just before sending so that overlapping gestures do not start a second request.
        loading = true;
        apiRequest.send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
