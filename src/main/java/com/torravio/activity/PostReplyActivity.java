/*
 * Shows one reply from a circle post, together with its floor number, and pages through the
 * comments under it, letting a logged-in user add a comment with text and an optional image. start
 * packs the reply bean and floor into extras, getTitleText unpacks them, and onContentReady passes
 * both to the adapter before loading page 1, so getTitleText has to run first. The adapter reports
 * taps on a commenter through onReplyTo, which decides who the next comment is addressed to. A
 * successful send reloads the comments and posts a Reset event, which PostDetailActivity handles
 * by reloading its replies without cache.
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
import com.torravio.adapter.ReplyAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.Reset;
import com.torravio.model.bean.CircleReplyBean;
import com.torravio.model.request.CircleThemeRequest;
import com.torravio.model.response.CircleReplyCommentResponse;
import com.torravio.http.UploadThread;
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

/**
 * 回复详情
 */
public class PostReplyActivity extends AbsBaseFragmentActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, ReplyAdapter.ReplyToListener, CustomInputView.OnSendListener {

    protected PullToRefreshListView listView;
    CircleReplyBean replyBean;
    ReplyAdapter adapter;
    CustomInputView inputView;
    int page = 1;
    private LinearLayout noDataLayout, noNetLayout;
    boolean loading = false;
    /**
     * Floor position of the reply, read from extras and only handed on to the adapter.
     */
    private int floor;
    /**
     * -1 means no commenter has been picked, so comments are addressed to the reply's author;
     * onReplyTo replaces it with the tapped user's uid, which then stays in effect for later
     * sends.
     */
    int targetUid = -1;
    /**
     * Built during construction on the main thread, so upload results reach handleMessage on the
     * main looper.
     */
    Handler handler = new Handler(this);


    public static void start(Context context, CircleReplyBean themeBean, int floor) {
        Intent intent = new Intent(context, PostReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", themeBean);
        bundle.putInt("floor", floor);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        Bundle bundle = getIntent().getExtras();
        replyBean = (CircleReplyBean) bundle.getSerializable("bean");
        floor = bundle.getInt("floor");
        return getString(R.string.reply_detail);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            page = 1;
            // Comments already shown are dropped before page 1 is requested again; the whole step
            // is skipped while a load is flagged as running.
            adapter.clearComments();
            loadComments();
        }
    }

    @Override
    public void onReplyTo(String name, int uid) {
        // Sets the addressee that sendComment will use and shows the reply_append text followed by
        // the tapped name as the input hint.
        targetUid = uid;
        inputView.setTextHint(getString(R.string.reply_append) + name);
    }

    @Override
    public void onSend(String text, Uri uri) {
        if (!isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        // Blank text is accepted when an image Uri is present; only text and image both missing is
        // rejected.
        if (StringUtils.isBlank(text) && uri == null) {
            ToastUtils.show(this, "请先输入内容！");
            return;
        }
        sendComment(text, uri);
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as PostDetailActivity, so the same view ids are looked up in
        // onContentReady.
        return R.layout.activity_ask_detail;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadComments();
        }
    }

    /**
     * 显示无网络提示
     */
    public void showNetError() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无数据提示
     */
    public void showNoData() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContentReady() {
        inputView = (CustomInputView) findViewById(R.id.inputView);
        inputView.setSendListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(listView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);
        adapter = new ReplyAdapter(this);
        // The adapter needs the parent reply and its floor before the list is attached.
        adapter.setParentReply(replyBean, floor);
        adapter.setReplyListener(this);
        listView.setAdapter(adapter);

        loadComments();
    }

    public void hideEmptyViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void loadComments() {
        CircleThemeRequest request = new CircleThemeRequest();
        request.setType(replyBean.getId());
        request.setPage(page);
        // Comments come 10 per page, keyed by the reply id in the type field; the cache argument
        // here is always true, unlike PostDetailActivity, where it can turn false.
        request.setPagesize(10);
        ApiRequest<CircleReplyCommentResponse> apiRequest = new PostReplyCallback(this, "circlecomment/list", request, CircleReplyCommentResponse.class, true);
        loading = true;
        apiRequest.send();
    }

    private void sendComment(String content, Uri uri) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", "" + replyBean.getId());
        params.put("fromid", PrefsUtils.getString("SP_USER_UID"));
        // Example: after onReplyTo(name, 42), toid is "42"; with no earlier tap it is the reply
        // author's uid.
        if (targetUid == -1) {
            params.put("toid", "" + replyBean.getUid());
        } else {
            params.put("toid", "" + targetUid);
        }
        params.put("content", content);

        String filePath = MediaHelper.getPathFromUri(this, uri);

        UploadThread uploadTask;
        // The image file is attached only when its path is non-blank and exists; otherwise an
        // empty path is passed.
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            uploadTask = new UploadThread(ServerConfig.baseUrl + "circlecomment/post", params, filePath, handler);
        } else {
            uploadTask = new UploadThread(ServerConfig.baseUrl + "circlecomment/post", params, "", handler);
        }
        uploadTask.start();
        // The loading dialog opens on the top activity and is closed first thing in handleMessage.
        LoadingDialogManager.getInstance().showLoading(ActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogManager.getInstance().hideLoading();
        // An arg1 of 0 means the upload failed; any other value counts as success.
        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.post_fail));
        } else {
            ToastUtils.show(this, getString(R.string.post_success));
            inputView.reset();
            onPullDownToRefresh(listView);
            // This activity only posts to EventBus and never registers, so it gets no events
            // itself; PostDetailActivity receives Reset and reloads its replies with caching off.
            EventBus.getDefault().post(new Reset());
        }
        return true;

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1000 takes the image from MediaHelper.captureUri, code 2000 from the returned
            // intent's data; results other than RESULT_OK are ignored.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                inputView.setSelectImage(MediaHelper.captureUri);
            } else if (requestCode == 2000 && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    inputView.setSelectImage(uri);
                    Log.i("uri", uri.toString());
                } else {
                    Toast.makeText(this, "选取照片失败，请清理内存后重试.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (Exception e) {
            // A null result intent makes data.getData() throw a NullPointerException, which ends
            // up here and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_no_net:
                // Retrying from the no-network view requests the current page again after hiding
                // both empty views.
                hideEmptyViews();
                loadComments();
                break;
        }
    }

}
