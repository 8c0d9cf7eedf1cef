/*
 * A BaseAdapter over an in-memory list of FindSubBean: callers fill it with addItems and empty it
 * with clearItems, each change refreshing the list, and getView binds each row's name and a click
 * listener that carries that row's bean. Rows reuse views through a CategoryViewHolder stored as
 * the view's tag.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.FindSubBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sub-categories. Each row opens either a native screen or a web page, depending on its URL.
 */
public class FindSubAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible, unlike the other fields, so classes of this package can reach it.
     */
    Context context;
    private List<FindSubBean> findSubs;

    public FindSubAdapter(Context context) {
        this.context = context;
        findSubs = new ArrayList<>();
        // Created once here and reused for every inflated row.
        inflater = LayoutInflater.from(context);
    }

    private void bindCategory(CategoryViewHolder holder, FindSubBean category) {
        holder.nameText.setText(category.getFind_name());
        // A new listener is set on every bind so that a recycled row opens the category it
        // currently shows.
        holder.container.setOnClickListener(new FindItemClickListener(this,category));
    }

    public void clearItems() {
        findSubs.clear();
        // notifyDataSetChanged makes the list ask getCount and getView again, so the cleared rows
        // disappear.
        this.notifyDataSetChanged();
    }

    /**
     * Items are appended; a null or empty list is ignored without a refresh.
     */
    public void addItems(List<FindSubBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            findSubs.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return findSubs.size();
    }

    @Override
    public Object getItem(int position) {
        return findSubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Recycled views always come from this adapter's single row layout, so their tag is a
        // CategoryViewHolder.
        if (convertView != null) {
            holder =(CategoryViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false applies the row's layout parameters without
            // adding the row; the ListView adds it.
            convertView = inflater.inflate(R.layout.listitem_select_one, parent, false);
            holder = new CategoryViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_category_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        }
        bindCategory(holder, findSubs.get(position));
        return convertView;
    }

    /**
     * A non-static inner holder; the adapter reads its private fields, which Java allows within
     * one top-level class.
     */
    class CategoryViewHolder {
        private LinearLayout container;
        private TextView nameText;
    }
}
