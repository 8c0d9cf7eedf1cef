/*
 * Backs a list of SignInBean rows, each showing the content followed by the user name in
 * parentheses, the reword value and a date. Data enters only through addAll, which appends and
 * redraws, and leaves through clear. getView inflates a row once, keeps its views in a holder
 * stored as the row's tag, and rebinds that holder for each position; rows get no click handling
 * here.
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
import com.torravio.model.bean.SignInBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends BaseAdapter {
	// 上下文对象
	private Context context;
	// 列表
	private List<SignInBean> items;

	// 布局结构
	private LayoutInflater inflater;

	public SignInAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SignInBean>();
	}

	private void bindView(SignInViewHolder holder, SignInBean item) {

		// Content A with name B shows as A(B); string concatenation turns a null content or name
		// into the text null.
		holder.contentText.setText(item.getContent() + "(" + item.getU_name() + ")");
		holder.rewordText.setText(item.getReword());
		// A new formatter is made on every bind, and its pattern keeps only year, month and day,
		// so any time of day in the value is not shown.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String timeString = formatter.format(item.getTime());
		holder.timeText.setText(timeString);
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
		// Null or empty input returns before notifying, so the list is not redrawn.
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
		final SignInViewHolder holder;
		if (convertView != null) {
			holder = (SignInViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.listitem_sign_in, parent,
					false);
			holder = new SignInViewHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.rewordText = (TextView) convertView.findViewById(R.id.tv_reword);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		}
		bindView(holder, items.get(position));
		return convertView;
	}

	class SignInViewHolder {
		private RelativeLayout itemLayout;
		private TextView contentText;
		private TextView rewordText;
		private TextView timeText;
	}

}
