/*
 * Lists saved items by title, one per row, and opens a web page for an item when its row is
 * clicked. getView recycles a CollectHolder, attaches a CollectClickListener for the position, and
 * sets the title from the bean.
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
import com.torravio.model.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {

	/**
	 * Package-visible because CollectClickListener uses it, together with collects, to start
	 * WebDetailActivity.
	 */
	Context context;
/* 数据 */
	List<CollectBean> collects;
	
    private LayoutInflater inflater;
/**
 * 收藏适配器的辅助
 * 
 *
 */
private class CollectHolder{
	private TextView titleView;
	private RelativeLayout itemLayout;
}
/**
 * 绑定视图数据
 * @param holder
 * @param bean
 */
private void bindCollect(CollectHolder holder, CollectBean bean) {
/* 设置标题 */
    holder.titleView.setText(bean.getScname());
  }
/**
 * 清空数据
 */
public void clear() {
    this.collects.clear();
    notifyDataSetChanged();
  }
/* 添加数据 */
public void addCollects(ArrayList<CollectBean> list) {
    // Null or empty input returns early without a refresh.
    if (list == null || list.size() == 0)
      return; 
    for (int i = 0; i < list.size(); i++)
      this.collects.add(list.get(i)); 
    notifyDataSetChanged();
  }
  public int getCount() {
    return this.collects.size();
  }
  public Object getItem(int position) {
    return this.collects.get(position);
  }
  public long getItemId(int position) {
    return position;
  }
  public View getView(int position, View convertView, ViewGroup parent) {
    View view=convertView;
    CollectHolder holder;
    // Reused rows carry their holder as the view's tag.
    if(convertView!=null){
    	holder=(CollectHolder) convertView.getTag();
    	
    }else{
    	view=inflater.inflate(R.layout.listitem_collect, parent, false);
    	holder=new CollectHolder();
    	holder.itemLayout=(RelativeLayout) view.findViewById(R.id.rl_content);
    	holder.titleView=(TextView) view.findViewById(R.id.tv_title);
    	view.setTag(holder);
    }
	/* 设置点击事件 */
    holder.itemLayout.setOnClickListener(new CollectClickListener(this,position));
    // The listener set just above is replaced on every bind, so it always points at this position.
    bindCollect(holder, collects.get(position));
	
    return view;
  }

  public CollectAdapter(Context context) {
	    this.context = context;
	    this.inflater = LayoutInflater.from(context);
	    this.collects = new ArrayList<CollectBean>();
	  }
}
