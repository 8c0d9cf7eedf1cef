/*
 * Records a tap in the StatisticsFragment second list as the pending selection. It then switches
 * the course adapter between its expanded and collapsed forms.
 */
package com.torravio.fragment;

import android.view.View;
import android.widget.AdapterView;

class StatisticsSecondItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.xcgAdapter.setSelectedIndex(position);
        fragment.xcgAdapter.notifyDataSetChanged();
        fragment.selectedXcg = position;
        // Only position 1 expands the course list; every other position collapses it.
        if(position == 1)
        {
            // The shorter course list has no entries past index 3
            if(fragment.courseAdapter.getSelectedIndex() > 3)
            {
                // Resets both the adapter and the pending course to 0 so the two stay in step.
                fragment.courseAdapter.setSelectedIndex(0);
                fragment.selectedCourse = 0;
            }
            fragment.courseAdapter.expand();
        } else
        {
            fragment.courseAdapter.collapse();
        }
    }

    StatisticsSecondItemClickListener(StatisticsFragment statisticsFragment) {
        super();
        fragment = statisticsFragment;
    }
}
