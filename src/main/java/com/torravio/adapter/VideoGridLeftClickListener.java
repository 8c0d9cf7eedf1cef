/*
 * Handles a tap on the left cell of a video grid row, reading item 2 × row from the adapter at
 * click time; row 1 uses item 2. A non-blank playurl is played with the item's live flag.
 * Otherwise a non-blank url opens in a web view with the item's title, and when both are blank the
 * item's material_id opens a video list under that title.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.VideoListActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.util.StringUtils;
import com.torravio.video.VideoLauncher;

class VideoGridLeftClickListener implements View.OnClickListener {

	final VideoGridAdapter adapter;
	final int position;

	VideoGridLeftClickListener(VideoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	
		if(StringUtils.isNotBlank(adapter.items.get(position*2).getPlayurl())){
			VideoLauncher.start(adapter.context, adapter.items.get(position*2).getPlayurl(), adapter.items.get(position*2).getLive());
		}else if(StringUtils.isNotBlank(adapter.items.get(position*2).getUrl())){
			WebViewActivity.start(adapter.context, adapter.items.get(position*2).getTitle(), adapter.items.get(position*2).getUrl());	
		}else{
			VideoListActivity.start(adapter.context, adapter.items.get(position*2).getTitle(), adapter.items.get(position*2).getMaterial_id());	
		}
	}

}
