/*
 * Backs a list of SignInBean entries drawn with the study item layout, where each row has a
 * content area and a padding area. The adapter fills and empties its list through addAll and
 * clear. getView reuses recycled rows through a holder stored in the view's tag. On each bind it
 * sets the padding area's visibility from the position and attaches a StudyItemClickListener to
 * the content area.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torravio.R;
import com.torravio.model.bean.SignInBean;

import java.util.ArrayList;
import java.util.List;

public class StudyItemAdapter extends BaseAdapter{
	//上下文对象
	private Context context;
	//列表
	private List<SignInBean> items;
	
	//布局结构
	private LayoutInflater inflater;
	
	public StudyItemAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SignInBean>();

	}
	
	private void bindView(StudyItemViewHolder holder, SignInBean item) {
		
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
	public void addAll(ArrayList<SignInBean> vItems) {
		// Null or empty input returns without a redraw.
		if(vItems==null || vItems.size()==0) {
			return;
		}
		for(int i=0; i<vItems.size(); i++) {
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
		final StudyItemViewHolder holder;
		if (convertView != null) {
			holder = (StudyItemViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.listitem_study_item, parent, false);
			holder = new StudyItemViewHolder();
			holder.paddingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		}
		
		// Only the last row shows the padding area; with 4 items, position 3 shows it and
		// positions 0 to 2 hide it. GONE is set explicitly because a recycled row may have been
		// the last one before.
		if(position == items.size()-1){
			holder.paddingLayout.setVisibility(View.VISIBLE);
		}else{
			holder.paddingLayout.setVisibility(View.GONE);
		}
		
		holder.contentLayout.setOnClickListener(new StudyItemClickListener(StudyItemAdapter.this));
		bindView(holder, items.get(position));
		return convertView;
	}

	class StudyItemViewHolder {
		
		private RelativeLayout paddingLayout;
		private RelativeLayout contentLayout;
		
	}
	
}
