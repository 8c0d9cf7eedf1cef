package com.torravio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.torravio.util.StringUtils;

class ConfirmInputListener implements View.OnClickListener {
    final MyMaterialActivity activity;
    final EditText etNickname;
    final Dialog dialog;

    ConfirmInputListener(MyMaterialActivity activity, EditText etNickname, Dialog dialog) {
        this.activity = activity;
        this.etNickname = etNickname;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The check runs on untrimmed text, so spaces-only input passes and becomes an empty
        // string after trim. On empty input the dialog stays open.
        if (!StringUtils.isEmpty(etNickname.getText().toString())) {
            activity.updateNickname(etNickname.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
