package com.torravio.fragment;

import android.view.View;
import android.widget.AdapterView;

class StatisticsFirstItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        fragment.courseAdapter.getItem(i).toString();
        fragment.courseAdapter.setSelectedIndex(i);
        fragment.courseAdapter.notifyDataSetChanged();
        // The pick stays in the fragment until confirm; nothing is written to preferences here.
        fragment.selectedCourse = i;
    }

    StatisticsFirstItemClickListener(StatisticsFragment statisticsfragment) {
        super();
        fragment = statisticsfragment;
    }
}
