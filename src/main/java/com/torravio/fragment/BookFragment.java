/*
 * Lists books of one type in a pull-to-refresh list supplied by BaseListFragment. The base class
 * is expected to call onViewReady to build the adapter and loadData for the first fetch. Both pull
 * handlers and loadData go through loadBooks, which sends a page request to book/list and hands
 * the reply to BookListCallback. The loading flag is set before each send, and the pull handlers
 * check it so that a pull does not start a second request while one is out.
 */
package com.torravio.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.adapter.BookAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.base.BaseListFragment;
import com.torravio.model.request.BookRequest;
import com.torravio.model.response.BookResponse;
import com.torravio.util.RefreshUtils;

public class BookFragment extends BaseListFragment implements OnRefreshListener2<ListView>{

	BookAdapter adapter;
	int page = 1;
	int pageSize = 15;
	/**
	 * Sent as btype. setBookType must run before a load to take effect, since each request reads
	 * the current value.
	 */
	int bookType = 0;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void loadBooks(){
		BookRequest rq = new BookRequest();
		rq.setPage(page);
		rq.setPagesize(10);
		rq.setBtype(bookType);
		ApiRequest<BookResponse> apiRequest = new BookListCallback(this,"book/list", rq, BookResponse.class,true);
		loading = true;
		apiRequest.send();
	}
	
	public void setBookType(int bookType){
		this.bookType =bookType;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		RefreshUtils.setLastUpdatedTime(refreshView);
		if(!loading){
			// Pull-down restarts at page 1 and empties the adapter and empty-state views before
			// loading, so the reply replaces the list instead of extending it.
			page = 1;
			adapter.clearItems();
			hideEmptyViews();
			loadBooks();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!loading){
			// Pull-up leaves page and items untouched. The request sends whatever page holds at
			// that moment.
			RefreshUtils.setLastUpdatedTime(refreshView);
			loadBooks();
		}
	}
	
	boolean loading;
	
	/**
	 * The refresh handlers call adapter.clearItems(), so they must not run before this creates the
	 * adapter.
	 */
	@Override
	public void onViewReady() {
		adapter = new BookAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.PULL_FROM_START);
	}

	@Override
	public void loadData() {
		loadBooks();
	}
}
