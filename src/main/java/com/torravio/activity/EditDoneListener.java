/*
 * Editor-action listener for the nickname field. The keyboard's done action passes the trimmed
 * text to updateNickname and then dismisses the dialog; other actions do nothing.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class EditDoneListener implements TextView.OnEditorActionListener {
    final MyMaterialActivity activity;
    final EditText etNickname;
    final Dialog dialog;

    EditDoneListener(MyMaterialActivity activity, EditText etNickname, Dialog dialog) {
        this.activity = activity;
        this.etNickname = etNickname;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updateNickname(etNickname.getText().toString().trim());
            dialog.dismiss();
        }
        // Returning false, even after handling done, leaves the event unconsumed, so the editor's
        // default handling still runs.
        return false;
    }
}
