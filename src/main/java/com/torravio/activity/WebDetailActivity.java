/*
 * Shows one study item's web page and lets the user step to the previous or next item, or jump to
 * one by its position with a seek bar. onContentReady binds the views, reads the title, url and
 * study id from the intent that start builds, then calls loadPage. While online, loadPage loads
 * the url, asks for the item's neighbours, builds the menu popup and, for a logged-in user, asks
 * whether the item is collected. The step buttons replace title, url and studyId and call loadPage
 * again. The seek bar sends an offset request instead, and the requested flag, once set, stops
 * this class from sending more of them.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.bean.FindSubBean;
import com.torravio.model.request.CollectAddRequest;
import com.torravio.model.request.FindOffsetRequest;
import com.torravio.model.request.PreAndNextRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.model.response.PreAndNextResponse;
import com.torravio.util.DensityUtil;
import com.torravio.util.DeviceUtils;
import com.torravio.widget.ProgressWebView;

/**
 * H5 activity
 */
public class WebDetailActivity extends AbsBaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {

    ProgressWebView webView;
    ImageView moreButton;

    RelativeLayout bottomLayout;
    String title;
    String url;
    /**
     * Null until the prev/next answer arrives; both seek bar handlers return at once while it is
     * null.
     */
    PreAndNextResponse preAndNext;
    /**
     * Set to 0 when the intent carries no id, which makes loadPage skip the prev/next request.
     */
    int studyId;
    SeekBar seekBar;
    Button preButton;
    Button nextButton;
    int currentIndex = -1;
    TextView collectText;
    TextView progressText;
    PopupWindow popupWindow;
    boolean requested; //正在刷新页面 不允许多次重复请求

    LinearLayout noNetLayout;

    /**
     * Asks for the item at a 1-based position in the same study list. The seek bar passes progress
     * + 1, so a thumb at 0 asks for offset 1.
     */
    private void loadOffset(int offset) {
        FindOffsetRequest request = new FindOffsetRequest();
        request.setOffset(offset);
        request.setFindid(studyId);
        ApiRequest<FindSubBean> subRequest = new WebDetailFindCallback(this,
                "study/offset", request, FindSubBean.class, false);
        subRequest.send();
    }

    /**
     * The extra keys must match those read in onContentReady. Passing 0 as studyId turns off
     * prev/next loading.
     */
    public static void start(Context context, String title, String url, int studyId) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("studyid", studyId);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Runs at startup and again after each step or retry, always using the current title, url and
     * studyId fields. Offline it only sets the title and shows the no-network view, which the user
     * taps to run it again.
     */
    final void loadPage() {
        if (title != null) {
            TextView titleText = (TextView) findViewById(R.id.tv_title);
            titleText.setText(title);
        }
        if (DeviceUtils.isNetworkAvailable()) {
            if (url != null) {
                webView.loadUrl(url);
            }
            if (studyId != 0) {
                loadPreAndNext();
            }

            noNetLayout.setVisibility(View.GONE);
            // Builds the menu only once, so calling loadPage again after prev/next does not
            // recreate it.
            initPopupWindow();

            if (isLoggedIn()) {
                queryCollect();
            }

        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends only the current studyId. The answer's neighbour fields feed onClick, and its current
     * index and total count feed the seek bar handlers.
     */
    private void loadPreAndNext() {
        PreAndNextRequest request = new PreAndNextRequest();
        request.setFindid(studyId);
        new PreAndNextCallback(this, "study/prenext",
                request, PreAndNextResponse.class, false).send();
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.popupwindow_more, null);
            collectText = (TextView) contentView.findViewById(R.id.tv_collect);
            contentView.findViewById(R.id.tv_collect).setOnClickListener(new WebDetailCollectClickListener(this));
            contentView.findViewById(R.id.tv_write).setOnClickListener(new WebDetailWriteNoteClickListener(this));
            contentView.findViewById(R.id.tv_correct).setOnClickListener(new WebDetailCorrectionListener(this));
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touch, a background drawable and focus together let a tap outside the popup
            // or the back key close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }
    }

    /**
     * Uses the fields as they are now, so after a step it collects the item on screen and not the
     * one first opened.
     */
    final void addCollect() {
        CollectAddRequest request = new CollectAddRequest();
        request.setScid(studyId);
        request.setScname(title);
        request.setScurl(url);
        new WebDetailCollectCallback(this, "collect/add", request, BaseResponse.class, true).send();
    }

    /**
     * Sends the same three fields as addCollect, but to collect/query.
     */
    private void queryCollect() {
        CollectAddRequest request = new CollectAddRequest();
        request.setScid(studyId);
        request.setScname(title);
        request.setScurl(url);
        new WebDetailCollectQueryCallback(this, "collect/query", request,
                CollectQueryResponse.class, false).send();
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
        moreButton = (ImageView) findViewById(R.id.iv_right);
        moreButton.setImageResource(R.drawable.right_selector_more);
        moreButton.setVisibility(View.VISIBLE);
        // The activity handles clicks on the menu button, the no-network view and both step
        // buttons in onClick.
        moreButton.setOnClickListener(this);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        seekBar = (SeekBar) findViewById(R.id.seek_progress);
        // Progress changes come back to onProgressChanged and drag ends to onStopTrackingTouch on
        // this activity.
        seekBar.setOnSeekBarChangeListener(this);

        preButton = (Button) findViewById(R.id.btn_pre);
        preButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.progress_txv);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        studyId = intent.getIntExtra("studyid", 0);

        // Must come after every lookup above, since loadPage uses webView, noNetLayout and the
        // title view.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // The popup is only built on the online path of loadPage, so it can still be
                // null here if the page opened offline.
                if (popupWindow == null) {
                    initPopupWindow();
                }
                // Shifts the drop-down 57 dp left and 15 dp down from the button, converted to
                // pixels for the screen density.
                popupWindow.showAsDropDown(moreButton, -DensityUtil.dp2px(57.0F), DensityUtil.dp2px(15.0F));
                break;
            case R.id.btn_next:
                // preAndNext is filled in by PreAndNextCallback. The fields are replaced first so
                // that loadPage loads the new page and its neighbours.
                title = preAndNext.getNexttitle();
                url = preAndNext.getNexturl();
                studyId = preAndNext.getNextfindid();
                loadPage();
                break;
            case R.id.btn_pre:
                title = preAndNext.getPretitle();
                url = preAndNext.getPreurl();
                studyId = preAndNext.getPrefindid();
                loadPage();
                break;
            // Retry after a network failure, with the same title, url and studyId.
            case R.id.ll_no_net:
                loadPage();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Once requested is set, neither the label nor the request follows further moves.
        if (preAndNext == null || requested) {
            return;
        }
        // The seek bar counts from 0 and the server from 1. Example: progress 4 with a total of 20
        // gives the label 5/20, and loadOffset(5) runs unless item 5 is the one shown.
        int offset = progress + 1;
        progressText.setText(offset + "/" + preAndNext.getTotalcount());
        // While a finger drags the thumb only the label follows it; a change made in code sends a
        // request at once, unless it moves to the item shown, as the prev/next answer does.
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
