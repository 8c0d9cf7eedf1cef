/*
 * Installed by ProgressWebView's constructor with that view, whose package-visible progressBar it
 * drives directly on each callback. The bar's default maximum of 100 matches the 0 to 100 progress
 * values, so 40 fills it to 40 percent.
 */
package com.torravio.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the web view's progress bar with the page load; at 100 the bar is hidden until the next
 * load starts.
 */
class ProgressChromeClient extends WebChromeClient
{
    final ProgressWebView webView;

    ProgressChromeClient(ProgressWebView webview)
    {
        super();
        webView = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        if (newProgress == 100)
        {
            webView.progressBar.setVisibility(View.GONE);
        }
        else
        {
            webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
