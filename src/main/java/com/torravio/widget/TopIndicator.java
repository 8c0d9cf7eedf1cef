/*
 * Both constructors fill the row through setTitles, which rebuilds the children and the items list
 * together, so a tab's position in items is its index. Each tab gets an IndicatorClickListener
 * made with this view and its index. setCurrentTab only restyles tabs; it does not call the
 * listener.
 */
package com.torravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs above a pager. Tapping a tab reports its index to the listener;
 * setCurrentTab marks one tab as the current one (selected state, title colour). It starts with
 * the tabs of the Statistics tab's pager (material types 1 to 4), which sets no titles of its
 * own; setTitles replaces them.
 */
public class TopIndicator extends LinearLayout
{
    OnTopIndicatorListener onItemClickListener;
    private final List<View> items = new ArrayList<View>();
    static final String[] MATERIAL_TITLES = {"视频", "知识点", "试卷", "课件"};

    public TopIndicator(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setTitles(MATERIAL_TITLES);
    }

    public TopIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setTitles(MATERIAL_TITLES);
    }

    /**
     * Replaces the tabs with one per title, in order, and makes the first one current.
     */
    public void setTitles(String[] titles)
    {
        // Children and items are cleared together; an empty titles array leaves no tabs, and the
        // setCurrentTab call below then marks nothing.
        removeAllViews();
        items.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.length; i++)
        {
            View item = inflater.inflate(R.layout.top_indicator_item, this, false);
            ((TextView) item.findViewById(R.id.item_name)).setText(titles[i]);
            item.setOnClickListener(new IndicatorClickListener(this, i));
            // Zero width with weight 1 splits the row equally: four tabs in a 1080 px row get 270
            // px each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
        // Passes the view's own Context, which setCurrentTab uses only to look up the two colours.
        setCurrentTab(getContext(), 0);
    }

    /**
     * Marks the tab at index as current and all others as not; an index past the tabs marks none.
     */
    public void setCurrentTab(Context context, int index)
    {
        for (int i = 0; i < items.size(); i++)
        {
            View item = items.get(i);
            // A negative index or one past the end matches no tab, so every tab ends up unselected
            // and in color_666666.
            boolean current = i == index;
            item.setSelected(current);
            ((TextView) item.findViewById(R.id.item_name)).setTextColor(context.getResources()
                    .getColor(current ? R.color.title_bgcolor : R.color.color_666666));
        }
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener)
    {
        this.onItemClickListener = listener;
    }

    public interface OnTopIndicatorListener
    {
        void onIndicatorSelected(int index);
    }
}
