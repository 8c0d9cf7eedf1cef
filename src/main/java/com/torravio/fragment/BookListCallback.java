/*
 * Handles the reply to a paged book-list request by changing a BookFragment's list view, adapter,
 * page counter and loading flag directly. Each callback first ends any pull-to-refresh animation.
 * It then either shows an empty or network-error state, or adds the items and decides whether
 * pulling up for another page stays possible.
 */
package com.torravio.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.BookResponse;
import com.torravio.widget.ToastUtils;

class BookListCallback extends ApiRequest<BookResponse> {

    final BookFragment fragment;

    BookListCallback(final BookFragment fragment, String url, Object params,
                     Class<BookResponse> responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        if (fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();
        // Error number -1 counts as an empty result, and every other code shows the network-error
        // view.
        if (errorNo == -1) {
            fragment.showNoData();
        } else {
            fragment.showNetError();
        }
        fragment.loading = false;
    }

    @Override
    public void onSuccess(BookResponse response) {
        if (fragment.listView.isRefreshing())
            fragment.listView.onRefreshComplete();

        // An empty page shows the no-data view only when the adapter holds nothing yet. Otherwise
        // it toasts that there is no more data. In both cases pull-up is switched off.
        if (response.content.size() == 0) {
            if (fragment.adapter.getCount() == 0) {
                fragment.showNoData();
            } else {
                ToastUtils.show(fragment.getActivity(), "没有更多数据了!");
            }
            fragment.loading = false;
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A full page of 10 advances page and enables both pull directions for the next
            // request. A shorter page, for example 7 items, is treated as the last one, so only
            // pull-down stays.
            if (response != null && response.content.size() == 10) {
                fragment.page++;
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (response != null && response.content.size() < 10) {
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            fragment.adapter.addItems(response.content);
            fragment.loading = false;
        }
    }
}
