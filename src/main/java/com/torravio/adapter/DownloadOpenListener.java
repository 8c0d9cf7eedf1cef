/*
 * Builds the local path of a downloaded row and passes it to the adapter's showConfirmDialog.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.util.StorageUtil;

class DownloadOpenListener implements View.OnClickListener{

    final DownloadAdapter adapter;
    final int position;

    DownloadOpenListener(DownloadAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For a title "report" with extension "pdf", this gives the storage path followed by
        // "/jigongshi/download/report.pdf".
        String value=StorageUtil.getStoragePath()+"/jigongshi/download/"+adapter.items.get(position).getTitle()+"."+adapter.items.get(position).getExtension();
        adapter.showConfirmDialog(value);
    }
}
