/*
 * Click handler that dismisses the activity's popup and opens CorrectionActivity with the studyId
 * and title that the activity holds at click time.
 */
package com.torravio.activity;

import android.view.View;

class WebDetailCorrectionListener implements View.OnClickListener {

    final WebDetailActivity activity;

    WebDetailCorrectionListener(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        CorrectionActivity.start(activity, activity.studyId, activity.title);
    }
}
