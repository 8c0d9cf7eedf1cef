/*
 * Click listener whose onClick just dismisses the given dialog; the activity it also keeps is
 * never read there.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;

    CloseDialogListener(MyMaterialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
