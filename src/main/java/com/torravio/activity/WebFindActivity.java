/*
 * Shows a find item's web page with previous and next buttons and a seek bar to jump to an item by
 * position. onContentReady binds the views and calls loadFromIntent, which reads the title, url
 * and find id packed by start and calls loadPage. loadPage sets the title, loads the url and, when
 * findId is not 0, asks for the neighbours. The step buttons replace the three fields and reload,
 * the seek bar sends a find/offset request, and the requested flag, once set, stops this class
 * from sending more. onDestroy stops the web view and destroys it.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.ApiRequest;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.bean.FindSubBean;
import com.torravio.model.request.FindOffsetRequest;
import com.torravio.model.request.PreAndNextRequest;
import com.torravio.model.response.PreAndNextResponse;
import com.torravio.util.DeviceUtils;
import com.torravio.widget.ProgressWebView;

/**
 * WebView activity
 */
public class WebFindActivity extends AbsBaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {

    ProgressWebView webView;
    RelativeLayout bottomLayout;
    String title;
    String url;
    /**
     * Null until the prev/next answer arrives; both seek bar handlers return at once while it is
     * null.
     */
    PreAndNextResponse preAndNext;
    int findId;
    SeekBar seekBar;
    Button preButton;
    Button nextButton;
    TextView progressText;
    boolean requested; // offset request already sent
    LinearLayout noNetLayout;

    /**
     * Takes a 1-based position; the seek bar passes progress + 1.
     */
    private void loadOffset(int offset) {
        FindOffsetRequest request = new FindOffsetRequest();
        request.setOffset(offset);
        request.setFindid(findId);
        ApiRequest<FindSubBean> subRequest = new WebFindSubCallback(this,
                "find/offset", request, FindSubBean.class, false);
        subRequest.send();
    }

    /**
     * The keys must match those read in loadFromIntent. A findid of 0 turns off prev/next loading.
     */
    public static void start(Context context, String title, String url, int findid) {
        Intent intent = new Intent(context, WebFindActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("findid", findid);
        context.startActivity(intent);
    }

    /**
     * Reads the extras once, at startup. Prev/next and retry call loadPage instead, so the
     * switched fields are not overwritten by the intent values.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        findId = intent.getIntExtra("findid", 0);
        loadPage();
    }


    /**
     * Offline, only the title is set and the no-network view shown; tapping that view runs this
     * again with the same fields.
     */
    final void loadPage() {
        if (title != null) {
            TextView titleText = (TextView) findViewById(R.id.tv_title);
            titleText.setText(title);
        }

        if (DeviceUtils.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.GONE);

            if (url != null) {
                webView.loadUrl(url);
            }
            if (findId != 0) {
                loadPreAndNext();
            }

        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current findId. The answer's neighbour titles, urls and ids are read by onClick,
     * and its current index and total count by the seek bar handlers.
     */
    void loadPreAndNext() {
        PreAndNextRequest request = new PreAndNextRequest();
        request.setFindid(findId);
        new WebFindPreNextCallback(this, "find/prenext",
                request, PreAndNextResponse.class, false).send();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.sign_in_day);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webcommon;
    }

    @Override
    protected void onContentReady() {
        webView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        seekBar = (SeekBar) findViewById(R.id.seek_progress);
        seekBar.setOnSeekBarChangeListener(this);
        
        preButton = (Button) findViewById(R.id.btn_pre);
        preButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.progress_txv);
        noNetLayout.setOnClickListener(this);
        // Comes last because loadPage uses webView, noNetLayout and the title view bound above.
        loadFromIntent();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // Reads the neighbour from preAndNext and switches the fields first, so loadPage
                // loads that item and asks for its own neighbours.
                title = preAndNext.getNexttitle();
                url = preAndNext.getNexturl();
                findId = preAndNext.getNextfindid();
                loadPage();
                break;
            case R.id.btn_pre:
                title = preAndNext.getPretitle();
                url = preAndNext.getPreurl();
                findId = preAndNext.getPrefindid();
                loadPage();
                break;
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (preAndNext == null || requested) {
            return;
        }
        // Example: progress 4 with a total of 20 sets the label to 5/20, and offset 5 is asked for
        // unless it is the current index.
        int offset = progress + 1;
        progressText.setText(offset + "/" + preAndNext.getTotalcount());
        // While a finger drags the thumb only the label follows it. A change made in code to the
        // item shown, as the prev/next answer makes, asks for nothing.
        if (fromUser || offset == preAndNext.getCurrentindex()) {
            return;
        }
        loadOffset(offset);
        requested = true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag asks for the item where the thumb is let go, unless that item is shown already.
        if (preAndNext == null || requested || seekBar.getProgress() + 1 == preAndNext.getCurrentindex()) {
            return;
        }
        // Example: a thumb let go at progress 9 while item 3 is shown asks for offset 10.
        loadOffset(seekBar.getProgress() + 1);
        requested = true;
    }
}
