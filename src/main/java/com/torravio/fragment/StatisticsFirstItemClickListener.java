/*
 * Records a tap in the StatisticsFragment course list. The adapter gets the new selected index and
 * is redrawn, and the position is kept as the pending course until the confirm handler stores it.
 */
package com.torravio.fragment;

import android.view.View;
import android.widget.AdapterView;

class StatisticsFirstItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.courseAdapter.setSelectedIndex(position);
        fragment.courseAdapter.notifyDataSetChanged();
        fragment.selectedCourse = position;
    }

    StatisticsFirstItemClickListener(StatisticsFragment statisticsFragment) {
        super();
        fragment = statisticsFragment;
    }
}
