/*
 * Lists CategoryBean entries, each with an icon loaded from its URL, a name, and a click listener
 * tied to that bean. Entries are only appended, through addCategories. getView reuses rows through
 * a holder stored as the view's tag.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.CategoryBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别适配器
 *
 */
public class CategoryAdapter extends BaseAdapter {

    /* 类别列表数据 */
    private List<CategoryBean> categories;
     /**
      * Used as the context when inflating rows.
      */
     Activity activity;

    private class CategoryHolder {
        ImageView iconView;
        TextView nameView;
        LinearLayout layout;
    }

    /**
     * 绑定view和数据
     * @param holder
     * @param bean
     * @param position
     */
    private void bindView(CategoryHolder holder, CategoryBean bean, int position) {
        ImageLoader.getInstance().displayImage(bean.getUrl(), holder.iconView);
        holder.nameView.setText(bean.getName());
        // A new listener is set on every bind, so a recycled row always points at the bean it
        // currently shows.
        holder.layout.setOnClickListener(new CategoryClickListener(this, bean));
    }

    /**
     * 添加数据
     * @param list
     */
    public void addCategories(List<CategoryBean> list) {
        // A null or empty list is ignored and triggers no refresh.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++)
                this.categories.add(list.get(i));
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return (this.categories == null) ? 0 : this.categories.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the CategoryBean.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View _view = view;
        // Any exception while inflating or binding is printed, and the method returns _view as it
        // stands. That is the passed-in view if inflation did not complete.
        try {
            CategoryHolder holder;
            if (view == null) {
                holder = new CategoryHolder();
                _view = View.inflate(this.activity, R.layout.lv_item_subject, null);
                holder.layout = (LinearLayout)_view.findViewById(R.id.ll_item);
                holder.nameView = (TextView)_view.findViewById(R.id.tv_category_name);
                holder.iconView = (ImageView)_view.findViewById(R.id.iv_category);
                _view.setTag(holder);
            } else {
                holder = (CategoryHolder) _view.getTag();
            }
            bindView(holder, this.categories.get(i), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _view;
    }

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        this.categories = new ArrayList();
    }

}
