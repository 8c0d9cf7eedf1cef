/*
 * Shows a fixed set of image URLs, passed as an array to the constructor, as image tiles loaded
 * through the shared ImageLoader. There is no add or clear, so the URL list is built once in the
 * constructor. Each tile gets a ThemeImageClickListener carrying its position, which hands that
 * position and the whole URL list to the image browser.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torravio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThemeImageAdapter extends BaseAdapter {
	// 上下文对象
	Context context;
	// 列表
	ArrayList<String> urls;
	

	// 布局结构
	private LayoutInflater inflater;

	public ThemeImageAdapter(Context context, String[] urls) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.urls = new ArrayList<String>();
		// The array is copied element by element, so later changes to the caller's array do not
		// reach the adapter.
		for (int i = 0; i < urls.length; i++) {
			this.urls.add(urls[i]);
		}
	}

	private void bindView(ThemeImageViewHolder holder, String url) {
		// The same placeholder drawable stands in for an empty URL, a failed load and a load still
		// in progress.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.fish)
				.showImageOnFail(R.drawable.fish)
				.showImageOnLoading(R.drawable.fish)
				.build();
		ImageLoader.getInstance().displayImage(url, holder.imageView, options);
	}

	@Override
	public int getCount() {
		if (urls == null) {
			return 0;
		} else {
			return urls.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ThemeImageViewHolder holder;
		if (convertView != null) {
			holder = (ThemeImageViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.listitem_theme_image, parent, false);
			holder = new ThemeImageViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		}

		holder.imageView.setOnClickListener(new ThemeImageClickListener(
				ThemeImageAdapter.this, position));
		bindView(holder, urls.get(position));
		return convertView;
	}

	class ThemeImageViewHolder {
		private ImageView imageView;
	}

}
