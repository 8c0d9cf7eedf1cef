/*
 * Made once per strip item by HorizontalScrollView.setAdapter with a fixed position; it reads the
 * strip's onItemClickListener field when tapped, not when created, which is why a listener set
 * after setAdapter still receives taps.
 */
package com.torravio.widget;

import android.view.View;

/**
 * Reports a tap on one item of the page strip, with the position it was made for.
 */
class PageClickListener implements View.OnClickListener
{
    final HorizontalScrollView scrollView;
    final int position;

    PageClickListener(HorizontalScrollView scrollView, int position)
    {
        super();
        this.scrollView = scrollView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Taps before a listener is set do nothing.
        if (scrollView.onItemClickListener != null)
        {
            scrollView.onItemClickListener.onClick(v, position);
        }
    }
}
