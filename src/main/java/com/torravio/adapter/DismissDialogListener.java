/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.torravio.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    final Dialog dialog;

    DismissDialogListener(DownloadAdapter adapter, Dialog dialog){
        this.adapter = adapter;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
