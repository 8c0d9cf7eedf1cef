/*
 * Shows circle categories in a list with two per row, pairing entries of the flat list by index so
 * that row r uses entry 2r on the left and 2r+1 on the right. getView recycles a holder, sets the
 * bottom padding and the right cell's visibility for the last row, attaches left and right click
 * listeners that carry the row index, and then calls bindRow to fill both cells. The click
 * listeners read the same package-visible categories list, so they depend on the same 2r and 2r+1
 * mapping. Data is appended with addCategories or wiped with clear, and each of these refreshes
 * the list.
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
import com.torravio.model.bean.CircleCategoryBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子适配器
 *
 */
public class CircleCategoryAdapter extends BaseAdapter {
    /**
     * Flat list of categories in display order; the click listeners in this package read it
     * directly at indexes row*2 and row*2+1.
     */
    List<CircleCategoryBean> categories;
    /**
     * Context the click listeners use to start CircleCategoryActivity.
     */
    Context context;
    private LayoutInflater inflater;

    /**
     * 绑定每行数据
     *
     * @param holder
     * @param row
     */
    private void bindRow(CircleCategoryHolder holder, int row) {
        // Options are built on each call: the default icon is shown for a missing URL, for a
        // failed load and while loading.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.my_icon_default).showImageOnFail(R.drawable.my_icon_default).
                showImageOnLoading(R.drawable.my_icon_default).build();
        // The left entry is row*2, which always exists because getCount rounds up; row 2, for
        // example, reads index 4.
        CircleCategoryBean circleCategoryBean = this.categories.get(row * 2);
        holder.leftNameView.setText(circleCategoryBean.getName());
        holder.leftDescView.setText(circleCategoryBean.getDescription());
        ImageLoader.getInstance().displayImage(circleCategoryBean.getUrl(), holder.leftImageView, displayImageOptions);
        // Only a hot value of exactly 1 shows the badge; any other value hides it, which also
        // clears the state left by a recycled row.
        if (circleCategoryBean.getHot() == 1) {
            holder.leftHotView.setVisibility(View.VISIBLE);
        } else {
            holder.leftHotView.setVisibility(View.GONE);
        }

        // A positive count shows text such as "+3" and hides the angle icon; zero or a negative
        // count shows the angle icon instead.
        if (circleCategoryBean.getCount() > 0) {
            holder.leftCountView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("+").append(circleCategoryBean.getCount());
            holder.leftCountView.setText(stringBuilder.toString());
            holder.leftAngleView.setVisibility(View.GONE);
        } else {
            holder.leftCountView.setVisibility(View.GONE);
            holder.leftAngleView.setVisibility(View.VISIBLE);
        }
        // The right entry exists only when row*2+1 is a valid index; with 5 categories, row 2
        // gives 5 > 4, so the right views keep their earlier content and getView hides the right
        // layout.
        if (row * 2 + 1 <= this.categories.size() - 1) {
// 右边的
            CircleCategoryBean circleCategoryBean1 = this.categories.get(row * 2 + 1);
            holder.rightNameView.setText(circleCategoryBean1.getName());
            ImageLoader.getInstance().displayImage(circleCategoryBean1.getUrl(), holder.rightImageView, displayImageOptions);
            holder.rightDescView.setText(circleCategoryBean1.getDescription());
            if (circleCategoryBean1.getHot() == 1) {
                holder.rightHotView.setVisibility(View.VISIBLE);
            } else {
                holder.rightHotView.setVisibility(View.GONE);
            }
            if (circleCategoryBean1.getCount() > 0) {
                holder.rightCountView.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("+").append(circleCategoryBean1.getCount());
                holder.rightCountView.setText(stringBuilder.toString());
                holder.rightAngleView.setVisibility(View.GONE);
            } else {
                holder.rightCountView.setVisibility(View.GONE);
                holder.rightAngleView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Empties the backing list and refreshes, so getCount drops to 0.
     */
    public void clear() {
        this.categories.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order; a null or empty list is ignored and triggers no refresh.
     */
    public void addCategories(ArrayList<CircleCategoryBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++)
                this.categories.add(list.get(i));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Rows are ceil(size/2): 4 categories give 2 rows, and 5 give 3 rows with the last holding
        // only one entry.
        int count = this.categories.size();
        return (count % 2 == 0) ? (count / 2) : (count / 2 + 1);
    }

    public Object getItem(int position) {
        return this.categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleCategoryHolder circleCategoryHolder;
        View view = convertView;
        // A recycled row already carries its holder as its tag, so the view lookups run only for a
        // newly inflated row.
        if (convertView != null) {
            circleCategoryHolder = (CircleCategoryHolder) convertView.getTag();
        } else {
            view = this.inflater.inflate(R.layout.listitem_circle_category, parent, false);
            circleCategoryHolder = new CircleCategoryHolder();
            /* 底部多加的一个padding */
            circleCategoryHolder.paddingLayout = (RelativeLayout) view.findViewById(R.id.rl_padding);
            /* 右边的ll */
            circleCategoryHolder.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
            /* 左边的ll */
            circleCategoryHolder.leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
            circleCategoryHolder.leftDescView = (TextView) view.findViewById(R.id.tv_left);
            circleCategoryHolder.rightDescView = (TextView) view.findViewById(R.id.tv_right);
            circleCategoryHolder.leftCountView = (TextView) view.findViewById(R.id.tv_hot_count_left);
            circleCategoryHolder.rightCountView = (TextView) view.findViewById(R.id.tv_hot_count_right);
            circleCategoryHolder.leftAngleView = (ImageView) view.findViewById(R.id.iv_angle_left);
            circleCategoryHolder.rightAngleView = (ImageView) view.findViewById(R.id.iv_angle_right);
            circleCategoryHolder.leftHotView = (ImageView) view.findViewById(R.id.iv_hot_left);
            circleCategoryHolder.rightHotView = (ImageView) view.findViewById(R.id.iv_hot_right);
            circleCategoryHolder.leftNameView = (TextView) view.findViewById(R.id.tv_circle_name_left);
            circleCategoryHolder.rightNameView = (TextView) view.findViewById(R.id.tv_circle_name_right);
            circleCategoryHolder.leftImageView = (ImageView) view.findViewById(R.id.iv_circle_img_left);
            circleCategoryHolder.rightImageView = (ImageView) view.findViewById(R.id.iv_circle_img_right);
            view.setTag(circleCategoryHolder);
        }
        // Only the last row shows the extra bottom padding; other rows set it to GONE because a
        // recycled view may still have it visible.
        if (position == getCount() - 1) {
            // 底部加的padding
            circleCategoryHolder.paddingLayout.setVisibility(View.VISIBLE);
        } else {
            // 底部加的padding
            circleCategoryHolder.paddingLayout.setVisibility(View.GONE);
        }
        // An odd count leaves the last row with only a left entry, so the right cell is set
        // INVISIBLE, which unlike GONE still takes up its space in the layout.
        if (this.categories.size() % 2 == 1 && position == getCount() - 1) {
            // 右边ll
            circleCategoryHolder.rightLayout.setVisibility(View.INVISIBLE);
        } else {
            // 右边ll
            circleCategoryHolder.rightLayout.setVisibility(View.VISIBLE);
        }
// 设置左边点击监听
        circleCategoryHolder.leftLayout.setOnClickListener(new CircleCategoryLeftClickListener(this, position));
        // 设置右边点击监听
        circleCategoryHolder.rightLayout.setOnClickListener(new CircleCategoryRightClickListener(this, position));
        // Cells are filled after visibility is settled; the listeners set just above are replaced
        // on each bind, so a recycled view never keeps an old row index.
        bindRow(circleCategoryHolder, position);
        return view;
    }

    /**
     * Cached view references for one two-cell row, stored as the row view's tag.
     */
    class CircleCategoryHolder {
        TextView leftCountView;
        TextView rightCountView;
        ImageView leftAngleView;
        ImageView rightAngleView;
        ImageView leftHotView;
        ImageView rightHotView;
        ImageView leftImageView;
        ImageView rightImageView;
        TextView leftDescView;
        TextView rightDescView;

        private TextView leftNameView;//左边的name

        private TextView rightNameView;//右边的name

        private RelativeLayout paddingLayout;

        private RelativeLayout rightLayout;
        private RelativeLayout leftLayout;
    }

    /**
     * Starts with an empty list; the inflater is taken from the given context.
     */
    public CircleCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = new ArrayList();
    }

}
