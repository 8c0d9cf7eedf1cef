/*
 * Click handler that closes the activity's popup and then opens WriteNoteActivity for the current
 * studyId.
 */
package com.torravio.activity;

import android.view.View;

class WebDetailWriteNoteClickListener implements View.OnClickListener {
    final WebDetailActivity activity;

    WebDetailWriteNoteClickListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
        WriteNoteActivity.startWithId(this.activity, this.activity.studyId);
    }
}
