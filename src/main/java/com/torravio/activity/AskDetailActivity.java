/*
 * Shows one question thread: the theme handed over by start, its replies in a paged
 * pull-to-refresh list, and its like list. getTitleText reads the theme, and onContentReady then
 * builds the adapter and starts both loads. Replies, with an optional image, go out on an
 * UploadThread. The result comes back as a Message to handleMessage, which on success clears the
 * input, reloads from page 1 and posts a PostSuccessEvent. The theme's author can pick a best
 * answer through the adapter's listener, which sends a select-answer request.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.adapter.AskDetailAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.PostSuccessEvent;
import com.torravio.http.UploadThread;
import com.torravio.model.bean.CircleReplyBean;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.model.request.CircleThemeRequest;
import com.torravio.model.request.IdRequest;
import com.torravio.model.request.SelectAnswerRequest;
import com.torravio.model.response.CircleReplyResponse;
import com.torravio.model.response.CircleZanResponse;
import com.torravio.util.ActivityStackManager;
import com.torravio.util.LoadingDialogManager;
import com.torravio.util.MediaHelper;
import com.torravio.util.PrefsUtils;
import com.torravio.util.RefreshUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;
import com.torravio.widget.inputview.CustomInputView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AskDetailActivity extends AbsBaseFragmentActivity implements Handler.Callback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AskDetailAdapter.OnBestAnswerListener,
        CustomInputView.OnSendListener {

    protected PullToRefreshListView replyList;

    private LinearLayout noNetLayout, noDataLayout;

    CircleThemeBean theme;
    AskDetailAdapter replyAdapter;
    /**
     * 1-based page number sent by loadReplies. Pull-down resets it to 1, and no method in this
     * class increments it.
     */
    int page = 1;
    /**
     * Both pull handlers skip a new request while this is true. It is package-visible, and this
     * class only sets it to true.
     */
    boolean loading = false;
    CustomInputView inputView;
    /**
     * Built with this activity as its Callback on the thread that creates the activity, so results
     * that UploadThread sends to it run handleMessage on that thread.
     */
    Handler handler = new Handler(this);


    @Override
    public String getTitleText() {
        // theme is assigned here rather than in onContentReady, which passes it to the adapter and
        // the loaders. It needs the "bean" extra that start puts in; without extras, getExtras()
        // returns null and this throws.
        theme = (CircleThemeBean) getIntent().getExtras().getSerializable("bean");
        return getString(R.string.ask_detail);
    }

    /**
     * Sends the theme id and reply id to "circlereply/selectanswer". The reply id is also passed
     * to the callback as its last argument.
     */
    private void selectAnswer(int tid, int rid) {

        SelectAnswerRequest req = new SelectAnswerRequest();
        req.setTid(tid);
        req.setRid(rid);

        new AskDetailSolveCallback(this, "circlereply/selectanswer", req,
                BaseResponse.class, true, rid).send();
    }

    /**
     * Puts the theme in the extras under "bean", the key getTitleText reads back.
     */
    public static void start(Context context, CircleThemeBean theme) {
        Intent intent = new Intent(context, AskDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", theme);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends uid, tid and content as form fields and runs the upload off the UI thread. The loading
     * dialog shown at the end stays up until handleMessage hides it.
     */
    private void postReply(String content, Uri image) {

        String url = ServerConfig.baseUrl + "circlereply/post";

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PrefsUtils.getString("SP_USER_UID"));
        params.put("tid", theme.getId() + "");
        params.put("content", content);

        UploadThread thread;
        String filePath = MediaHelper.getPathFromUri(this, image);
        // An image whose path cannot be resolved, or whose file no longer exists, is sent as an
        // empty path, so the text still goes out.
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            thread = new UploadThread(url, params, filePath, handler);
        } else {
            thread = new UploadThread(url, params, "", handler);
        }
        thread.start();

        LoadingDialogManager.getInstance().showLoading(
                ActivityStackManager.getInstance().getTopActivity());
    }

    /**
     * Asks for 10 replies per page. The theme id goes in through setType.
     */
    private void loadReplies() {

        CircleThemeRequest req = new CircleThemeRequest();
        req.setType(theme.getId());
        req.setPage(page);
        req.setPagesize(10);

        ApiRequest<CircleReplyResponse> request =
                new AskDetailReplyCallback(this,
                        "circlereply/list", req,
                        CircleReplyResponse.class, true);
        // Set before send, so a pull that arrives while this request is in flight is ignored.
        loading = true;
        request.send();
    }

    /**
     * Also called by handleMessage after a successful post. Clearing the adapter before reloading
     * page 1 keeps the fresh first page from being added after the old rows. The timestamp is
     * updated even when the reload is skipped.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            page = 1;
            replyAdapter.clearReplies();
            loadReplies();
        }
    }

    /**
     * Only the theme's author may choose the best answer. Any other logged-in user gets a tip and
     * no request.
     */
    @Override
    public void onBestAnswerSelected(CircleThemeBean theme, CircleReplyBean reply) {
        if (!isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }

        String uid = PrefsUtils.getString("SP_USER_UID");
        // Requires the stored uid to be a decimal integer, because Integer.parseInt throws on
        // anything else.
        if (theme.getUid() != Integer.parseInt(uid)) {
            ToastUtils.show(this, getString(R.string.select_answer_tip));
            return;
        }

        selectAnswer(theme.getId(), reply.getId());
    }

    /**
     * Keeps the current page and rows, so the result is loaded on top of what is already shown.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadReplies();
        }
    }

    /**
     * The checks run in order: login, then content, then solved state. A reply needs either
     * non-blank text or an image.
     */
    @Override
    public void onSend(String content, Uri image) {
        if (!isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }

        if (StringUtils.isBlank(content) && image == null) {
            ToastUtils.show(this, "请先输入内容！");
            return;
        }

        // Any nonzero solve value on the theme passed to start blocks new replies.
        if (theme.getSolve() != 0) {
            ToastUtils.show(this, "答案已采纳，回答结束！");
            return;
        }

        postReply(content, image);
    }

    /**
     * A tap on the no-network layout hides both status views and retries with the current page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_no_net:
                hideStatusViews();
                loadReplies();
                break;
        }
    }

    /**
     * showNoDataView and showNoNetView each show one status layout and hide the other, while this
     * method hides both.
     */
    public void hideStatusViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_detail;
    }

    /**
     * theme must already be set by getTitleText, because the adapter and both loads read it here.
     */
    @Override
    protected void onContentReady() {

        inputView = (CustomInputView) findViewById(R.id.inputView);
        inputView.setSendListener(this);

        replyList = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        replyList.setPullToRefreshOverScrollEnabled(false);
        replyList.setOnRefreshListener(this);
        // PULL_FROM_START enables only the pull-down gesture, so the list itself does not call
        // onPullUpToRefresh.
        replyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(replyList);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout.setOnClickListener(this);

        replyAdapter = new AskDetailAdapter(this);
        replyAdapter.setTheme(theme);
        replyAdapter.setReplyListener(this);
        replyList.setAdapter(replyAdapter);

        loadReplies();
        loadZan();
    }

    public void showNoDataView() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View
                .VISIBLE);
    }

    public void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View
                .GONE);
    }

    /**
     * Requests the like list for this theme's id from "circlezan/list".
     */
    public void loadZan() {

        IdRequest req = new IdRequest();
        req.setId(theme.getId());

        new AskDetailZanCallback(this, "circlezan/list", req,
                CircleZanResponse.class, false).send();
    }

    /**
     * Returns true so the Handler treats the message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {

        LoadingDialogManager.getInstance().hideLoading();

        // arg1 of 0 means the upload failed; any other value is treated as success.
        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.post_fail));
        } else {
            ToastUtils.show(this, getString(R.string.post_success));
            inputView.reset();

            // The PostSuccessEvent lets subscribers such as CircleCategoryActivity reload their
            // lists.
            onPullDownToRefresh(replyList);
            EventBus.getDefault().post(new PostSuccessEvent());
        }
        return true;
    }

    /**
     * Code 1000 is treated as a camera result and reads MediaHelper.captureUri. Code 2000 is
     * treated as a gallery result and reads the returned Intent's data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                inputView.setSelectImage(MediaHelper.captureUri);
            } else if (requestCode == 2000 && resultCode == RESULT_OK) {
                // A null data Intent throws here, and the catch below only logs it.
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    inputView.setSelectImage(selectedImageUri);
                    Log.i("uri", selectedImageUri.toString());
                } else {
                    Toast.makeText(
                            this,
                            "选取照片失败，请清理内存后重试.",
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
