/*
 * Shows the download list from "userdown/list". When opened through startWithFile, it first
 * registers a new download with "userdown/add" instead. setupContent attaches this activity as the
 * listener of the shared DownloadFileService, builds the adapter, reads the file extras and
 * chooses between adding and listing. The adapter's delete action arrives in onDeleteRequested,
 * which sends "userdown/remove". Progress from the service arrives in onProgress, which moves the
 * update to the UI thread. onDestroy calls clearListener on the service.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torravio.R;
import com.torravio.adapter.DownloadAdapter;
import com.torravio.base.AbsBaseListFragmentActivity;
import com.torravio.common.ApplicationCache;
import com.torravio.down.DownloadFileService;
import com.torravio.down.DownloadListener;
import com.torravio.model.request.DownRemoveRequest;
import com.torravio.model.request.DownloadAddRequest;
import com.torravio.model.request.PageRequest;
import com.torravio.model.response.CollectQueryResponse;
import com.torravio.model.response.DownloadResponse;
import com.torravio.util.RefreshUtils;

public class DownloadActivity extends AbsBaseListFragmentActivity implements OnRefreshListener2<ListView>,
        DownloadAdapter.DownloadActionListener, DownloadListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * type must be non-zero for setupContent to treat the extras as a new download; with type 0
     * the screen only loads the list.
     */
    public static void startWithFile(Context context, String fileName, String fileUrl, int type, int did, String extension) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("name", fileName);
        intent.putExtra("url", fileUrl);
        intent.putExtra("type", type);
        intent.putExtra("did", did);
        intent.putExtra("extension", extension);
        context.startActivity(intent);
    }

    DownloadAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.download_statis);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    int page = 1;
    int pageSize = 15;
    /**
     * Read by both pull handlers to drop a pull; no method in this class assigns it.
     */
    boolean loading;
    boolean useCache = true;

    /**
     * Sends the extras that setupContent stored in fields, so it must run after they are read.
     */
    private void addDownload() {
        DownloadAddRequest request = new DownloadAddRequest();
        request.setType(type);
        request.setDid(did);
        request.setTitle(fileName);
        request.setUrl(fileUrl);
        request.setExtension(extension);
        DownloadAddCallback callback = new DownloadAddCallback(this, "userdown/add", request,
                CollectQueryResponse.class, false);
        callback.send();
    }

    /**
     * Sends page and pageSize as they stand, with the current useCache value.
     */
    final void loadList() {
        PageRequest request = new PageRequest();
        request.setPage(page);
        request.setPagesize(pageSize);
        DownloadListLoadCallback callback = new DownloadListLoadCallback(this, "userdown/list", request,
                DownloadResponse.class, useCache);
        callback.send();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Runs before the loading check, so an ignored pull still updates the time label.
        RefreshUtils.setLastUpdatedTime(refreshView);
        if (loading) {
            return;
        }
        page = 1;
        adapter.clear();
        loadList();
    }

    @Override
    public void setupContent() {
        // When no service is cached, no listener is set here.
        DownloadFileService service = ApplicationCache.getInstance().getDownloadService();
        if (service != null) {
            service.setListener(this);
        }
        // The second argument makes this activity the adapter's DownloadActionListener, whose
        // delete callback is onDeleteRequested.
        adapter = new DownloadAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setMode(Mode.PULL_FROM_START);

        Intent intent = getIntent();
        fileName = intent.getStringExtra("name");
        fileUrl = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        did = intent.getIntExtra("did", 0);
        extension = intent.getStringExtra("extension");
        // For example, startWithFile with type 2 sends userdown/add and skips loadList here, while
        // start leaves type at 0, so only the first page is loaded.
        if (type != 0)
            addDownload();
        else
            loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (loading) {
            return;
        }
        RefreshUtils.setLastUpdatedTime(refreshView);
        loadList();
    }

    int type;
    int did;
    String fileName;
    String fileUrl;
    String extension;

    @Override
    public void onDeleteRequested(int did, String fileUrl, String fileName) {
        DownRemoveRequest request = new DownRemoveRequest();
        request.setDid(did);
        // fileName and fileUrl are not part of the remove request; they are handed to the callback
        // alongside it.
        DownloadDeleteCallback callback = new DownloadDeleteCallback(this, "userdown/remove", request, CollectQueryResponse.class, false, fileName, fileUrl);
        callback.send();
    }

    @Override
    public void onProgress(final String url, final int did, int downSize, int totalSize) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so progress from another thread is applied where views may be touched.
        runOnUiThread(new DownloadProgressRunnable(this, url, did, downSize, totalSize));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadFileService service = ApplicationCache.getInstance().getDownloadService();
        if (service != null) {
            // Undoes the setListener call from setupContent.
            service.clearListener();
        }
    }

}
