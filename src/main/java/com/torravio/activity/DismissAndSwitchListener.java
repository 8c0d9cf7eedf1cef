package com.torravio.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndSwitchListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;

    DismissAndSwitchListener(MyMaterialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before pickFromAlbum is started.
        dialog.dismiss();
        activity.pickFromAlbum();
    }
}
