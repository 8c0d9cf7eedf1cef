/*
 * Opens the countdown response's jump link in a WebViewActivity, started from the activity of the
 * fragment that the creating StudyCountdownCallback holds; the clicked view is ignored.
 */
package com.torravio.fragment;

import android.view.View;

import com.torravio.activity.WebViewActivity;
import com.torravio.model.response.CountdownResponse;

class CountdownJumpClickListener implements View.OnClickListener {
    final StudyCountdownCallback parent;
    final CountdownResponse response;

    @Override
    public void onClick(View view)
    {
        // Uses the jump title and jump URL, not the plain title and URL that the text link opens.
        WebViewActivity.start(parent.fragment.getActivity(), response.getJumptitle(), response.getJumpurl());
    }

    CountdownJumpClickListener(StudyCountdownCallback studyCountdownCallback, CountdownResponse countdownResponse) {
        parent = studyCountdownCallback;
        response = countdownResponse;
    }
}
