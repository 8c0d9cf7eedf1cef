/*
 * Shows discover entries as rows with a cover image, name and description, recycling rows through
 * a FindHolder kept in the view tag. Data arrives through addItems and is dropped by clear, and
 * each of these redraws the list. getView binds the text and the image and gives the row's
 * container a FindClickListener for its position.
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
import com.torravio.model.bean.FindBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends BaseAdapter {
    /**
     * Package-private, along with context, so FindClickListener can read the entry and start
     * activities.
     */
    List<FindBean> items;//适配器中的数据集合
    Context context;
    private LayoutInflater inflater;//视图容器

    public FindAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FindBean>();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order with one redraw; a null or empty list changes nothing.
     */
    public void addItems(ArrayList<FindBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                items.add(list.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FindHolder holder;
        if (view != null) {
            holder = (FindHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.listitem_discover_item, viewGroup, false);
            holder = new FindHolder();
            holder.container = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.coverImage = (ImageView) view.findViewById(R.id.iv_find);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.descView = (TextView) view.findViewById(R.id.tv_desc);
            view.setTag(holder);
        }
        // Set again on every bind so a recycled row's click follows its current position.
        holder.container.setOnClickListener(new FindClickListener(this, i));
        bindView(holder, items.get(i));
        return view;
    }

    private void bindView(FindHolder holder, FindBean item) {
        holder.nameView.setText(item.getName());
        holder.descView.setText(item.getDes());
        // The image is requested on every bind so a reused row does not keep the previous entry's
        // cover.
        ImageLoader.getInstance().displayImage(item.getHeadurl(), holder.coverImage);

    }

    class FindHolder {
        RelativeLayout container;
        private TextView nameView;
        private TextView descView;
        private ImageView coverImage;
    }
}
