/*
 * Click handler for one indicator entry that stores the entry's position at construction and, on
 * click, reports that position to the indicator's onItemClickListener if one is set.
 */
package com.torravio.widget;

import android.view.View;

//顶部指示器中条目的点击监听器
class IndicatorClickListener implements android.view.View.OnClickListener
{
    final TopIndicator indicator;
    final int position;

    IndicatorClickListener(TopIndicator indicator, int position)
    {
        super();
        this.indicator = indicator;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        if(indicator.onItemClickListener != null)
        {
            indicator.onItemClickListener.onIndicatorSelected(position);
        }
    }
}
