/*
 * The constructor creates the bar, adds it as a child of the web view, and installs a
 * ProgressWebViewClient and a ProgressChromeClient that both get this view. The chrome client
 * reads the package-visible bar directly to fill and hide it, and onScrollChanged keeps it pinned.
 */
package com.torravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin horizontal progress bar along its top edge that shows the page load
 * progress and hides when the page has loaded. Links open inside the view.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView
{
    /** Height of the bar in dp. */
    private static final int BAR_HEIGHT_DP = 3;

    final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts dp to px, rounded to nearest: at density 2.75, 3 dp is 8.25 + 0.5 = 8.75, which
        // truncates to 8 px.
        int barHeight = (int) (BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView lays out its children with AbsoluteLayout parameters, so the bar gets full width
        // and an explicit x, y of 0, 0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, barHeight, 0, 0));
        addView(progressBar);
        setWebViewClient(new ProgressWebViewClient(this));
        setWebChromeClient(new ProgressChromeClient(this));
    }

    /**
     * Children of a WebView scroll with its content, so the bar is moved along to stay at the
     * visible top.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
