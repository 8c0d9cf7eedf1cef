/*
 * Click listener that only dismisses the dialog it was built with; onClick never reads the stored
 * activity reference.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;

    CancelDialogListener(MyMaterialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
