/*
 * Backs a single-column list of VideoBean items, each row showing a title and a poster loaded
 * through the shared ImageLoader. addAll appends a batch and redraws, and clear empties the list
 * and redraws. getView reuses recycled rows through a holder kept in the view's tag. It attaches a
 * VideoListClickListener with the row position to the row's container, which reads this adapter's
 * items and context on tap.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.VideoBean;
import com.torravio.widget.RoundCornerScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	// 上下文对象
	Context context;
	// 列表
	List<VideoBean> items;

	// 布局结构
	private LayoutInflater inflater;

	public VideoListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<VideoBean>();
	}

	private void bindView(VideoListViewHolder holder, VideoBean item) {
	
		holder.titleText.setText(item.getTitle());
	
		// The video drawable covers an empty URL, a failed load and the loading phase, so a
		// recycled row shows it instead of the previous item's poster while the new one loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.video)
				.showImageOnFail(R.drawable.video)
				.showImageOnLoading(R.drawable.video).build();

		ImageLoader.getInstance().displayImage(item.getImgurl(), holder.posterImage,
				options);
	}

	/**
	 * 清除所有数据
	 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * 新增一组数据
	 */
	public void addAll(ArrayList<VideoBean> vItems) {
		// Null or empty input returns early without notifying the list.
		if (vItems == null || vItems.size() == 0) {
			return;
		}
		for (int i = 0; i < vItems.size(); i++) {
			items.add(vItems.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoListViewHolder holder;
		if (convertView != null) {
			holder = (VideoListViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.listitem_video_list,
					parent, false);
			holder = new VideoListViewHolder();
			
			holder.containerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.posterImage = (RoundCornerScaleImageView) convertView
					.findViewById(R.id.poster_img1);
			convertView.setTag(holder);
		}

		// Rebinding the listener on each call keeps the tapped position in step with the row's
		// current content after recycling.
		holder.containerLayout.setOnClickListener(new VideoListClickListener(
				VideoListAdapter.this, position));
		bindView(holder, items.get(position));
		return convertView;
	}

	class VideoListViewHolder {
		private RelativeLayout containerLayout;
		private TextView titleText;
		RoundCornerScaleImageView posterImage;

	}

}
