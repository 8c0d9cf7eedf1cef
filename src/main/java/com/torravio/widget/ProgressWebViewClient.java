/*
 * WebViewClient subclass that keeps a reference to its ProgressWebView and overrides no callbacks.
 */
package com.torravio.widget;

import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient
{
    final ProgressWebView webView;

    ProgressWebViewClient(ProgressWebView webview)
    {
        super();
        webView = webview;
    }
    
}
