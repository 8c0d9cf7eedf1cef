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
        // The check runs on trimmed text, so spaces-only input counts as empty. On empty input the
        // dialog stays open.
        if (!StringUtils.isEmpty(etNickname.getText().toString().trim())) {
            activity.updateNickname(etNickname.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
