/*
 * Checks the text in a dialog before it becomes the new signature. The text is trimmed first. Text
 * that is empty or only whitespace brings up a toast, and the dialog stays open so the user can
 * retry.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torravio.widget.ToastUtils;

/**
 * Dialog click handler that submits the trimmed text as the new signature.
 */
class ContentSubmitListener implements View.OnClickListener {
    final EditText input;
    final Dialog dialog;
    final MyMaterialActivity activity;

    ContentSubmitListener(MyMaterialActivity activity, EditText et, Dialog dialog) {
        this.activity = activity;
        this.input = et;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String content = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this.activity, "内容不能为空！");
            return;
        }
        // The dialog is closed before updateSignature runs. Input such as "  hi " arrives there as
        // "hi".
        this.dialog.dismiss();
        this.activity.updateSignature(content);
    }
}
