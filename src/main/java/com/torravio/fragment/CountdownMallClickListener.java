/*
 * Starts MallActivity from the activity of the fragment held by the StudyCountdownCallback that
 * created this listener; the clicked view is ignored.
 */
package com.torravio.fragment;

import android.view.View;

import com.torravio.activity.MallActivity;

class CountdownMallClickListener implements View.OnClickListener {
    final StudyCountdownCallback parent;

    @Override
    public void onClick(View view)
    {
        MallActivity.start(parent.fragment.getActivity());
    }

    CountdownMallClickListener(StudyCountdownCallback studyCountdownCallback) {
        parent = studyCountdownCallback;
    }
}
