/*
 * Forwards a delete click for the row position captured at bind time to the adapter's listener,
 * passing the did, the URL and a title-plus-extension name; nothing happens when no listener is
 * set.
 */
package com.torravio.adapter;

import android.view.View;

class DownloadDeleteListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final int position;

    DownloadDeleteListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDeleteRequested(adapter.items.get(position).getDid()
                    , adapter.items.get(position).getUrl(),
                    adapter.items.get(position).getTitle() + "." + adapter.items.get(position).getExtension());
        }
    }
}
