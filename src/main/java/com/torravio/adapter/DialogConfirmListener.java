/*
 * Confirm-button handler that closes its dialog and then asks the DownloadAdapter to open the file
 * at the stored path.
 */
package com.torravio.adapter;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    final Dialog dialog;
    final String value;

    DialogConfirmListener(DownloadAdapter adapter, Dialog dialog, String value){
        this.adapter = adapter;
        this.dialog=dialog;
        this.value=value;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        adapter.openFile(value);
    }

}
