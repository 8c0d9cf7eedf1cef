/*
 * Shows study categories as rows with a name and a knowledge-point count, recycling rows through a
 * StudyHolder in the view tag. addItems appends items and clear removes them, and each redraws the
 * list. Each bind gives the row layout a StudyClickListener that holds the bound bean itself, so a
 * click acts on the object shown rather than looking it up by position.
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
import com.torravio.model.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class StudyAdapter extends BaseAdapter {

    private List<StudyBean> items;//适配器中的数据集合
    private LayoutInflater inflater;//视图容器
    /**
     * Package-private so StudyClickListener can start activities from it.
     */
    Context context;

    public StudyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<StudyBean>();
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Accepts any List; a null or empty one changes nothing, otherwise it appends and redraws
     * once.
     */
    public void addItems(List<StudyBean> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        StudyHolder holder;
        if (view != null) {
            holder = (StudyHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.listitem_select_one, viewGroup, false);
            holder = new StudyHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_category_name);
            holder.countView = (TextView) view.findViewById(R.id.tv_count);
            holder.itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);
            view.setTag(holder);
        }
        bindView(holder, items.get(i));
        return view;
    }

    private void bindView(StudyHolder holder, StudyBean item) {
        holder.countView.setVisibility(View.VISIBLE);
        // A count above zero is shown as it is; zero or a negative count is shown as one.
        if (item.getCount() > 0) {
            holder.countView.setText(item.getCount() + "个知识点");
        } else {
            holder.countView.setText("1个知识点");
        }
        holder.nameView.setText(item.getStudy_name());
        holder.itemLayout.setOnClickListener(new StudyClickListener(this, item));
    }

    class StudyHolder {
        private TextView nameView;
        private TextView countView;
        private LinearLayout itemLayout;
    }
}
