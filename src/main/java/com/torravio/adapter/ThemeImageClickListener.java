/*
 * Opens the multi-image browser at the tapped tile's position, passing the adapter's context and
 * its full URL list.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.MultiImageBrowserActivity;

class ThemeImageClickListener implements View.OnClickListener {

	final ThemeImageAdapter adapter;
	/**
	 * Index into adapter.urls, fixed when the tile was bound.
	 */
	final int position;
	
	ThemeImageClickListener(ThemeImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//图片浏览
		MultiImageBrowserActivity.startBrowser(adapter.context, position, adapter.urls);
	}

}
