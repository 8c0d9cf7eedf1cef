/*
 * Click listener that dismisses the dialog passed to its constructor; the stored activity
 * reference is not used by onClick.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;

    DismissDialogListener(MyMaterialActivity activity, Dialog dialog) {
                    this.activity = activity;
                    this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
