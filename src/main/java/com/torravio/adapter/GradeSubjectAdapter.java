/*
 * Lists grade entries with a mark on the selected ones and a divider under each row except the
 * seventh. The adapter keeps the list given to its constructor by reference, so outside changes to
 * it show up once the adapter redraws, and a null list gives zero rows. Rows are inflated from the
 * application context held by ApplicationCache and recycled through a GradeHolder in the view tag.
 */
package com.torravio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.common.ApplicationCache;
import com.torravio.model.bean.GradeSubjectInfo;

import java.util.List;

/**
 * 科目选择adapter
 */
public class GradeSubjectAdapter extends BaseAdapter {
    private List<GradeSubjectInfo> grades;

    /**
     * @param grades    科目List
     */
    public GradeSubjectAdapter(List<GradeSubjectInfo> grades) {
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GradeHolder holder;
        if (view == null) {
            view = View.inflate(ApplicationCache.getInstance(), R.layout.lv_item_select_grade, null);
            holder = new GradeHolder();
            initHolder(view, holder);
            view.setTag(holder);
        } else {
            holder = (GradeHolder) view.getTag();
        }
        if (grades != null && grades.get(i) != null) {
            bindView(i, holder);
            // 第 7 项不显示分割线
            if (i == 6) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                // Reset on every bind because a recycled row may come from position 6 with its
                // divider hidden; INVISIBLE there keeps the row height unchanged.
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private void initHolder(View view, GradeHolder h) {
        h.gradeView = (TextView) view.findViewById(R.id.tv_item_recharge_study_bean_content);
        h.selectedIcon = (ImageView) view.findViewById(R.id.iv_select);
        h.divider = view.findViewById(R.id.divier);
    }

    private void bindView(int i, GradeHolder h) {
        GradeSubjectInfo info = grades.get(i);
        h.gradeView.setText(info.getGrade());
        // Both branches are needed because a recycled row may carry the other state.
        if (info.isSelected()) {
            h.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            h.selectedIcon.setVisibility(View.GONE);
        }
    }

    class GradeHolder {
        private TextView gradeView;
        private View divider;
        private ImageView selectedIcon;
    }
}
