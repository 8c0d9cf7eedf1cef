/*
 * A click handler bound to one dialog of a MyMaterialActivity, so each dialog needs its own
 * instance; a click ends in the activity's logout.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndLogoutListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;

    DismissAndLogoutListener(MyMaterialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before logout runs.
        dialog.dismiss();
        activity.logout();
    }
}
