/*
 * Shows one web page whose title and url come from the intent built by start, with a no-network
 * view that retries on tap. onContentReady enables JavaScript and hides the zoom controls, then
 * calls loadFromIntent, which sets the title and calls loadPage. onDestroy stops the web view and
 * destroys it.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.util.DeviceUtils;
import com.torravio.widget.ProgressWebView;

/**
 * WebView activity
 */
public class WebViewActivity extends AbsBaseFragmentActivity {

    ProgressWebView webView;
    String title;
    String url;
    LinearLayout noNetLayout;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The extras are read and the title is set only here, once. A retry goes straight to
     * loadPage and reloads the same url.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        if (title != null) {
            TextView titleText = (TextView) findViewById(R.id.tv_title);
            titleText.setText(title);
        }
        loadPage();
    }

    /**
     * Online it hides the no-network view and loads the url, skipping the load when the url is
     * null. Offline it only shows that view.
     */
    private void loadPage() {
        if (DeviceUtils.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.GONE);
            if (url != null) {
                webView.loadUrl(url);
            }
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.sign_in_day);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onContentReady() {
        webView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        // A tap on the no-network view reaches onClick, which retries loadPage.
        noNetLayout.setOnClickListener(this);
        loadFromIntent();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_no_net:
                loadPage();
                break;
        }
    }

    /**
     * Stops loading, drops the history and hides the view before destroying it, then clears the
     * field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        webView.clearHistory();
        webView.setVisibility(View.GONE);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }

}
