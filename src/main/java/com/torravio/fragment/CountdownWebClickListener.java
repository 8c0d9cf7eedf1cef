/*
 * Opens the countdown response's title and URL in a WebViewActivity, started from the activity of
 * the fragment behind the StudyCountdownCallback that created this listener.
 */
package com.torravio.fragment;

import android.view.View;

import com.torravio.activity.WebViewActivity;
import com.torravio.model.response.CountdownResponse;

class CountdownWebClickListener implements View.OnClickListener {
    final StudyCountdownCallback parent;
    final CountdownResponse response;

    @Override
    public void onClick(View view)
    {
        // StudyCountdownCallback attaches this listener only when the URL is not blank.
        WebViewActivity.start(parent.fragment.getActivity(), response.getTitle(), response.getUrl());
    }

    CountdownWebClickListener(StudyCountdownCallback studyCountdownCallback, CountdownResponse countdownResponse) {
        parent = studyCountdownCallback;
        response = countdownResponse;
    }
}
