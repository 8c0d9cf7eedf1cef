/*
 * Handles a tap on a video list row by reading the item at its position when tapped. A non-blank
 * playurl is started in the video launcher with the item's live flag, and otherwise a non-blank
 * url opens in a web view with the title. When both are blank, only a notice is shown.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.WebViewActivity;
import com.torravio.util.StringUtils;
import com.torravio.video.VideoLauncher;
import com.torravio.widget.ToastUtils;

class VideoListClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	final int position;
	

	VideoListClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(StringUtils.isNotBlank(adapter.items.get(position).getPlayurl())){
			VideoLauncher.start(adapter.context, adapter.items.get(position).getPlayurl(), adapter.items.get(position).getLive());
		}else if(StringUtils.isNotBlank(adapter.items.get(position).getUrl())){
			WebViewActivity.start(adapter.context, adapter.items.get(position).getTitle(), adapter.items.get(position).getUrl());	
		}else{
			ToastUtils.show(adapter.context, "抱歉，暂时无法播放!");
		}
	}

}
