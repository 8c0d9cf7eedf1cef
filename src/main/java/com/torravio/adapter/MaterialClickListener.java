/*
 * Decides what a tap on a material row does, reading the adapter's type, its items and its login
 * state at click time. Type 1 only shows a notice, and type 2 opens the item's URL in a web view
 * titled with the item's title. Any other type starts a download when the item has a non-blank URL
 * and the user is logged in; otherwise it prompts for login or shows a notice.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.DownloadActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

class MaterialClickListener implements View.OnClickListener{
	final MaterialAdapter adapter;
	final int position;

	MaterialClickListener(MaterialAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.type == 1) {
			ToastUtils.show(adapter.context, "视频即将上线，感谢支持!");
		} else if (adapter.type == 2) {
			WebViewActivity.start(adapter.context, adapter.items.get(position)
					.getTitle(), adapter.items.get(position).getUrl());
		} else {
			if (StringUtils.isNotBlank(adapter.items.get(position).getUrl())) {
				if (adapter.isLoggedIn()) {
					DownloadActivity.startWithFile(adapter.context,
							adapter.items.get(position).getTitle(),
							adapter.items.get(position).getUrl(), 1,
							adapter.items.get(position).getId(),
							adapter.items.get(position).getExtension());
				} else {
					ToastUtils.show(adapter.context, "请登录，登陆后免费下载!");
					// This cast needs the adapter to have been built with an Activity as its
					// context.
					LoginActivity.start((Activity) adapter.context);
				}
			} else {
				ToastUtils.show(adapter.context, "很遗憾，暂时无法下载!");
			}
		}
	}
}
