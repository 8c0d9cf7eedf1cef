/*
 * Lays out MaterialBean items two per list row, so row r shows item 2r on the left and item 2r+1
 * on the right. Poster size is computed once in the constructor from the screen width and applied
 * to both posters when a row view is first inflated. getView decides for each row whether the
 * bottom padding and the right cell are visible, and attaches left and right click listeners that
 * carry the row index. bindRow then fills each cell's grade, type, title and poster.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.MaterialBean;
import com.torravio.util.DensityUtil;
import com.torravio.util.ScreenUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.RoundCornerScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter {
	// 上下文对象
	Context context;
	// 列表
	List<MaterialBean> items;

	// 布局结构
	private LayoutInflater inflater;

	private int columnWidth;
	private int columnHeight;

	public VideoGridAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<MaterialBean>();
		// Two columns share the screen width minus 30 dp; on a 1080 px screen where 30 dp is 90
		// px, each column is (1080 - 90) / 2 = 495 px. The cast requires the context to be an
		// Activity.
		columnWidth = (ScreenUtils.getScreenWidth((Activity)context) - DensityUtil.dp2px(30.0F)) / 2;
		// Height is three fifths of the width, so a width of 495 px gives (495 / 5) * 3 = 297 px.
		columnHeight = (int) ((1d*columnWidth)/5d*3d);
	}

	private void setGradeText(TextView textView, int grade) {
		// Grades 1 and 2 have their own labels; every other value, including 0, gets the third
		// label.
		if (grade == 1) {
			textView.setText("小 学");
		} else if (grade == 2) {
			textView.setText("初 中");
		} else{
			textView.setText("高 中");
		} 
	}

	private void bindRow(VideoGridViewHolder holder, int row) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.video)
				.showImageOnFail(R.drawable.video)
				.showImageOnLoading(R.drawable.video).build();

		MaterialBean item = items.get(row * 2);
		setGradeText(holder.leftGradeText, item.getGrade());
		holder.leftTitleText.setText(item.getTitle());
		// A cell is labelled 系列 only when both url and playurl are blank, otherwise 单视频. The click
		// listeners test these same fields to choose between playback, a web page and a video
		// list.
		if(StringUtils.isBlank(item.getUrl()) && StringUtils.isBlank(item.getPlayurl())){
			holder.leftTypeText.setText("系列");	
		}else{
			holder.leftTypeText.setText("单视频");
		}
		ImageLoader.getInstance().displayImage(item.getImgurl(), holder.leftPoster,
				options);
		// The right cell is bound only when index 2r+1 exists. With 5 items, row 2 binds item 4 on
		// the left and skips the right, and getView hides that cell.
		if (row * 2 + 1 <= items.size() - 1) {
			item = items.get(row * 2 + 1);
			setGradeText(holder.rightGradeText, item.getGrade());
			holder.rightTitleText.setText(item.getTitle());
			if(StringUtils.isBlank(item.getUrl()) && StringUtils.isBlank(item.getPlayurl())){
				holder.rightTypeText.setText("系列");	
			}else{
				holder.rightTypeText.setText("单视频");
			}
			
			ImageLoader.getInstance().displayImage(item.getImgurl(),
					holder.rightPoster, options);
		}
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
	public void addAll(ArrayList<MaterialBean> vItems) {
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
		// Row count rounds up: 4 items give 2 rows, and 5 items give 3.
		int size = items.size();
		if (size % 2 == 0) {
			return size / 2;
		} else {
			return size / 2 + 1;
		}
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
		final VideoGridViewHolder holder;
		if (convertView != null) {
			holder = (VideoGridViewHolder) convertView.getTag();
		} else {
			convertView = inflater
					.inflate(R.layout.listitem_video, parent, false);
			holder = new VideoGridViewHolder();
			holder.paddingLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_padding);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_right);
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_left);

			holder.leftGradeText = (TextView) convertView
					.findViewById(R.id.tv_time_left);
			holder.leftTypeText = (TextView) convertView
					.findViewById(R.id.tv_time_left2);
			holder.leftTitleText = (TextView) convertView
					.findViewById(R.id.tv_content_left);
			holder.rightGradeText = (TextView) convertView
					.findViewById(R.id.tv_time_right);
			holder.rightTypeText = (TextView) convertView
					.findViewById(R.id.tv_time_right2);
			holder.rightTitleText = (TextView) convertView
					.findViewById(R.id.tv_content_right);
			holder.leftPoster = (RoundCornerScaleImageView) convertView
					.findViewById(R.id.poster_img1);
			holder.rightPoster = (RoundCornerScaleImageView) convertView
					.findViewById(R.id.poster_img2);
			

			// Both posters receive the same params object, so they share one width and height.
			// This runs only on first inflation, since recycled rows already carry it.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.leftPoster.getLayoutParams();
			params.width = columnWidth;
			params.height = columnHeight;
			holder.leftPoster.setLayoutParams(params);
			holder.rightPoster.setLayoutParams(params);
			
			convertView.setTag(holder);
		}

		if (position == getCount() - 1) {
			holder.paddingLayout.setVisibility(View.VISIBLE);
		} else {
			holder.paddingLayout.setVisibility(View.GONE);

		}

		// With an odd item count, the last row has no right item, so its right cell is made
		// INVISIBLE. Every other row sets VISIBLE again, because a recycled view may have been
		// hidden before.
		if (items.size() % 2 == 1 && position == getCount() -1) {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.rightLayout.setVisibility(View.VISIBLE);
		}

		// Listeners receive the row index, not an item index; they double it, and add one for the
		// right cell, to find their item.
		holder.leftLayout.setOnClickListener(new VideoGridLeftClickListener(
				VideoGridAdapter.this, position));
		holder.rightLayout.setOnClickListener(new VideoGridRightClickListener(
				VideoGridAdapter.this, position));
		bindRow(holder, position);
		return convertView;
	}

	class VideoGridViewHolder {

		private RelativeLayout paddingLayout;
		private RelativeLayout rightLayout;
		private RelativeLayout leftLayout;

		private TextView leftGradeText;
		private TextView leftTypeText;
		private TextView leftTitleText;

		private TextView rightGradeText;
		private TextView rightTypeText;
		private TextView rightTitleText;

		RoundCornerScaleImageView leftPoster;
		RoundCornerScaleImageView rightPoster;

	}

}
