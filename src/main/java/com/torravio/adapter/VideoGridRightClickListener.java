/*
 * Handles a tap on the right cell of a video grid row using item 2 × row + 1, so row 1 uses item
 * 3. The order is the same as for the left cell: a playurl goes to the video launcher with the
 * live flag, then a url goes to a web view. Otherwise the material_id opens a video list.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.VideoListActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.util.StringUtils;
import com.torravio.video.VideoLauncher;

class VideoGridRightClickListener implements View.OnClickListener {

	final VideoGridAdapter adapter;
	final int position;

	VideoGridRightClickListener(VideoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	
		if(StringUtils.isNotBlank(adapter.items.get(position*2+1).getPlayurl())){
			VideoLauncher.start(adapter.context, adapter.items.get(position*2+1).getPlayurl(), adapter.items.get(position*2+1).getLive());
		}else if(StringUtils.isNotBlank(adapter.items.get(position*2+1).getUrl())){
			WebViewActivity.start(adapter.context, adapter.items.get(position*2+1).getTitle(), adapter.items.get(position*2+1).getUrl());	
		}else{
			VideoListActivity.start(adapter.context, adapter.items.get(position*2+1).getTitle(), adapter.items.get(position*2+1).getMaterial_id());	
		}
		
	}

}
