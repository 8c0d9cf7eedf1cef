package com.torravio.fragment;

import android.view.View;
import android.widget.AdapterView;

class StatisticsSecondItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        fragment.xcgAdapter.getItem(i).toString();
        fragment.xcgAdapter.setSelectedIndex(i);
        fragment.xcgAdapter.notifyDataSetChanged();
        fragment.selectedXcg = i;
        // Only choice 1 limits the course list; any other choice shows all courses again.
        if(i == 1)
        {
            // The shorter course list has no entries past index 3
            if(fragment.courseAdapter.getSelectedIndex() > 3)
            {
                // Both the adapter and the fragment field are reset, so confirm saves course 0,
                // e.g. when course 5 was picked.
                fragment.courseAdapter.setSelectedIndex(0);
                fragment.selectedCourse = 0;
            }
            fragment.courseAdapter.expand();
        } else
        {
            fragment.courseAdapter.collapse();
        }
    }

    StatisticsSecondItemClickListener(StatisticsFragment statisticsfragment) {
        super();
        fragment = statisticsfragment;
    }
}
