/*
 * Backs a list of MaterialBean rows, each showing a cover image loaded through the shared
 * ImageLoader and a title. Callers fill it with addAll and empty it with clear, and both tell the
 * attached list to redraw. getView reuses recycled rows through a view holder kept in the row's
 * tag. It also attaches a MaterialClickListener for each position, which reads this adapter's
 * context, items, type and isLoggedIn directly to decide what a tap does.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.MaterialBean;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BaseAdapter {
	// 上下文对象
	Context context;
	// 列表
	List<MaterialBean> items;
	// 类型：1 视频，2 网页，其他为可下载文件
	int type;

	// 布局结构
	private LayoutInflater inflater;

	public MaterialAdapter(Context context, int type) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<MaterialBean>();
		// The type is set once here and read only by MaterialClickListener on each tap: values 1
		// and 2 each have their own branch, and any other value leads to the download path.
		this.type = type;
	}

	private void bindView(MaterialViewHolder holder, MaterialBean item,
			int position) {
		ImageLoader.getInstance().displayImage(item.getImgurl(),
				holder.coverImage);
		holder.titleText.setText(item.getTitle());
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
		// A null or empty batch returns early, so no redraw is triggered; otherwise items are
		// appended in order, duplicates included.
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

	/**
	 * Logged in means the stored TOKEN preference is not blank; MaterialClickListener checks this
	 * before starting a download.
	 */
	public boolean isLoggedIn() {
		String token = PrefsUtils.getString("TOKEN");
		return StringUtils.isNotBlank(token);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MaterialViewHolder holder;
		if (convertView != null) {
			holder = (MaterialViewHolder) convertView.getTag();
		} else {
			convertView = inflater
					.inflate(R.layout.listitem_grade, parent, false);
			holder = new MaterialViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.iv_category);
			convertView.setTag(holder);
		}

		// A new listener is attached on every bind because a recycled row still holds the listener
		// for the position it showed before.
		holder.itemLayout.setOnClickListener(new MaterialClickListener(
				MaterialAdapter.this, position));
		bindView(holder, items.get(position), position);
		return convertView;
	}

	class MaterialViewHolder {
		RelativeLayout itemLayout;
		private TextView titleText;
		ImageView coverImage;
	}

}
