/*
 * Shows one circle post with its paged replies and its like list, and lets a logged-in user reply
 * with text and an optional image. start stores the post bean as the serializable extra "bean",
 * and getTitleText reads it into themeBean, so getTitleText must run before onContentReady, which
 * hands themeBean to the adapter and sends the first reply and like requests. A reply goes out on
 * an UploadThread whose result comes back through the Handler to handleMessage; on success the
 * list reloads from page 1 and a PostSuccessEvent is posted. A Reset event from EventBus also
 * forces a reload, with the cache turned off.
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
import com.torravio.adapter.PostDetailAdapter;
import com.torravio.api.ApiRequest;
import com.torravio.api.ServerConfig;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.PostSuccessEvent;
import com.torravio.common2.Reset;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.model.request.CircleThemeRequest;
import com.torravio.model.request.IdRequest;
import com.torravio.model.response.CircleReplyResponse;
import com.torravio.model.response.CircleZanResponse;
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
 * 圈子详情
 */
public class PostDetailActivity extends AbsBaseFragmentActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, CustomInputView.OnSendListener {

    protected PullToRefreshListView listView;
    CircleThemeBean themeBean;
    PostDetailAdapter adapter;
    CustomInputView inputView;
    /**
     * Replies are fetched 10 per page, the page size PostDetailReplyCallback pages by; page is
     * reset to 1 on every pull-down refresh.
     */
    int page = 1, pageSize = 10;
    private LinearLayout noDataLayout, noNetLayout;
    /**
     * Set true just before each reply request; both refresh callbacks skip starting another
     * request while it is true.
     */
    boolean loading = false;
    /**
     * Built during construction on the main thread, so upload results are delivered to
     * handleMessage on the main looper, where touching views is allowed.
     */
    Handler handler = new Handler(this);
    /**
     * Passed as the last argument of every reply request; it becomes false once a Reset event
     * arrives and nothing here sets it back to true.
     */
    boolean useCache = true;

    public static void start(Context context, CircleThemeBean themeBean) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", themeBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        themeBean = (CircleThemeBean) getIntent().getExtras().getSerializable("bean");
        return getString(R.string.post_detail);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label changes even when a load is already running and the rest of the
        // refresh is skipped.
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (!loading) {
            page = 1;
            // Replies already shown are dropped before page 1 is requested again.
            adapter.clearReplies();
            loadReplies();
        }
    }

    @Override
    public void onSend(String text, Uri uri) {
        if (!isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        // An image alone is enough: only blank text together with a null Uri is rejected, so the
        // sent content may be blank when an image is attached.
        if (StringUtils.isBlank(text) && uri == null) {
            ToastUtils.show(this, "请先输入内容！");
            return;
        }
        sendReply(text, uri);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_detail;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            RefreshUtils.setLastUpdatedTime(refreshView);
            loadReplies();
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
        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // would never receive Reset events.
        EventBus.getDefault().register(this);
        inputView = (CustomInputView) findViewById(R.id.inputView);
        inputView.setSendListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        // In this mode only pulling down from the top of the list triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RefreshUtils.setupLabels(listView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);

        adapter = new PostDetailAdapter(this);
        adapter.setTheme(themeBean);
        listView.setAdapter(adapter);

        // Both requests read themeBean's id, which getTitleText has already filled in.
        loadReplies();
        loadZanList();
    }

    public void hideEmptyViews() {
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    public void loadZanList() {
        IdRequest request = new IdRequest();
        request.setId(themeBean.getId());
        ApiRequest<CircleZanResponse> apiRequest = new PostDetailZanCallback(this, "circlezan/list", request, CircleZanResponse.class, false);
        apiRequest.send();
    }

    private void loadReplies() {
        CircleThemeRequest request = new CircleThemeRequest();
        // The paging request carries the post id in its type field.
        request.setType(themeBean.getId());
        request.setPage(page);
        request.setPagesize(pageSize);
        ApiRequest<CircleReplyResponse> apiRequest = new PostDetailReplyCallback(this, "circlereply/list", request, CircleReplyResponse.class, useCache);
        loading = true;
        apiRequest.send();
    }

    private void sendReply(String content, Uri uri) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PrefsUtils.getString("SP_USER_UID"));
        params.put("tid", "" + themeBean.getId());
        params.put("content", content);

        String filePath = MediaHelper.getPathFromUri(this, uri);

        UploadThread uploadTask;
        // The picked image is attached only when its path is non-blank and names an existing file;
        // otherwise an empty path is passed to the same endpoint with the same parameters.
        if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
            uploadTask = new UploadThread(ServerConfig.baseUrl + "circlereply/post", params, filePath, handler);
        } else {
            uploadTask = new UploadThread(ServerConfig.baseUrl + "circlereply/post", params, "", handler);
        }
        uploadTask.start();
        // The dialog appears on whichever activity is on top of the stack and is hidden again at
        // the start of handleMessage, whichever way the upload ends.
        LoadingDialogManager.getInstance().showLoading(ActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogManager.getInstance().hideLoading();
        // An arg1 of 0 marks a failed upload; any other value is treated as success.
        if (msg.arg1 == 0) {
            ToastUtils.show(this, getString(R.string.post_fail));
        } else {
            ToastUtils.show(this, getString(R.string.post_success));
            inputView.reset();
            // Reuses the pull-down path, so the reload is skipped if a reply load is still flagged
            // as running.
            onPullDownToRefresh(listView);
            EventBus.getDefault().post(new PostSuccessEvent());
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
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_no_net:
                // Tapping the no-network view hides both empty views and requests the current page
                // again.
                hideEmptyViews();
                loadReplies();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发帖成功后刷新列表
     */
    public void onEventMainThread(Reset event) {
        // PostReplyActivity posts Reset after a comment succeeds, so from then on every reply load
        // on this screen passes false for the cache argument.
        useCache = false;
        onPullDownToRefresh(listView);
    }
}
