/*
 * setAdapter builds every item at once from the adapter and gives each a PageClickListener holding
 * this view and its index, so taps come back through the onItemClickListener field. Items are
 * never reused or made lazily; the row changes only when setAdapter runs again.
 */
package com.torravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling strip of the items a PageNumberAdapter makes, one per page, reporting
 * taps with the item's position. It builds its own row, so a layout gives it no children.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView
{
    private final LinearLayout container;
    OnItemClickListener onItemClickListener;

    public HorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The platform scroll view accepts a single direct child; this row is it, and all items go
        // into the row.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the items with the adapter's, all made at once.
     */
    public void setAdapter(PageNumberAdapter adapter)
    {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new PageClickListener(this, i));
            container.addView(item);
        }
    }

    /**
     * Applies to the items already made as well as to later ones.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener
    {
        void onClick(View view, int position);
    }
}
