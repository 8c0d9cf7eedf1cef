/*
 * Configures pull-to-refresh widgets from the handmark library. setupLabels sets the header and
 * footer prompt texts and allows scrolling while a refresh runs, and setLastUpdatedTime stamps the
 * current date and time as the last-updated label.
 */
package com.torravio.util;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.common.ApplicationCache;

public class RefreshUtils {
	public static void setupLabels(PullToRefreshBase<?> pullRefreshList) {
		if (pullRefreshList == null) {
			return;
		}
		// 当执行刷新和加载更多的时候是否允许滚动
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);

		// 顶部下拉时的提示文字
		ILoadingLayout headerLoadingLabels = pullRefreshList.getLoadingLayoutProxy(true, false);
		// getLoadingLayoutProxy(true, false) reaches only the header layout and (false, true) only
		// the footer, so the two sets of labels are kept separate.
		headerLoadingLabels.setPullLabel("向下拉向下拉! ≧▽≦");
		headerLoadingLabels.setRefreshingLabel("拼命加载中...");
		headerLoadingLabels.setReleaseLabel("要放手了");

		// 底部上拉时的提示文字
		ILoadingLayout footerLoadingLabels = pullRefreshList.getLoadingLayoutProxy(false, true);
		footerLoadingLabels.setPullLabel("向上拉向上拉! ≧▽≦");
		footerLoadingLabels.setRefreshingLabel("拼命加载中...");
		footerLoadingLabels.setReleaseLabel("要放手了");
	}

	public static void setLastUpdatedTime(PullToRefreshBase<?> pullRefreshList) {
		String text;
		long now = System.currentTimeMillis();
		// Formatting with the app context makes the time and the abbreviated date follow the
		// device locale.
		text = DateUtils.formatDateTime(ApplicationCache.getInstance(), now,
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		pullRefreshList.getLoadingLayoutProxy()
				.setLastUpdatedLabel(text);
	}
}
