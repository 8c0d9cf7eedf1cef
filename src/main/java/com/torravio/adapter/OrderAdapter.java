/*
 * Shows a ListView of orders, one row per OrderBean, held in a private list that addItems extends
 * and clearItems empties. getView reuses rows through a tag-stored holder and fills each one in
 * bindView with the name, logistics text, time, payment and image. No click listeners are
 * attached, so rows carry no actions.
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
import com.torravio.model.bean.OrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderBean> orders;
    
    class OrderViewHolder {
        private RelativeLayout contentLayout;
        private TextView titleText;
        private TextView wuliuText;
        private TextView timeText;
        private ImageView image;
        private TextView coinText;
    }

    public OrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        orders = new ArrayList<OrderBean>();
    }

    /**
     * Every field is rewritten on each bind, so a recycled row keeps nothing from its previous
     * order.
     */
    private void bindView(OrderViewHolder holder, OrderBean orderBean) {
        holder.titleText.setText(orderBean.getName());
        holder.wuliuText.setText(orderBean.getWuliu());
        holder.timeText.setText(orderBean.getTime());
        // The payment amount is followed by the study_coin string resource.
        holder.coinText.setText(orderBean.getPay() + context.getString(R.string.study_coin));
        // Loads with ImageLoader's default options, so no placeholder is configured here.
        ImageLoader.getInstance().displayImage(orderBean.getImage(), holder.image);
    }

    public void clearItems() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty batch returns early without notifying. Otherwise the items are appended
     * after the existing ones.
     */
    public void addItems(ArrayList<OrderBean> items) {
        if (items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            orders.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A non-null convertView was inflated in the else branch, so its tag is always an
        // OrderViewHolder.
        if (convertView != null) {
            holder = (OrderViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.listitem_order, parent, false);
            holder = new OrderViewHolder();

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.wuliuText = (TextView) convertView.findViewById(R.id.tv_wuliu);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.coinText = (TextView) convertView.findViewById(R.id.tv_coin);
            convertView.setTag(holder);
        }

        bindView(holder, orders.get(position));

        return convertView;
    }
}
