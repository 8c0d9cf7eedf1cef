/*
 * Sets up WebFindActivity's bottom navigation from the previous/next position reply. The seek bar
 * spans totalcount items, the text shows index/total, and each arrow button is disabled when its
 * neighbour id is 0. Errors hide the bar. A reply with a totalcount of 1 or less changes nothing,
 * including requested.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.model.response.PreAndNextResponse;
import com.torravio.api.ApiRequest;

class WebFindPreNextCallback extends ApiRequest<PreAndNextResponse> {

    final WebFindActivity activity;

    WebFindPreNextCallback(WebFindActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(PreAndNextResponse response) {
        if (response != null && response.getTotalcount() > 1) {
            // The seek bar is zero-based and currentindex is one-based. With totalcount 5 and
            // currentindex 3, max is 4, progress is 2 and the text reads 3/5.
            activity.seekBar.setMax(response.getTotalcount() - 1);
            // Set before the bar moves, so moving it to the item shown asks for nothing.
            activity.preAndNext = response;
            activity.seekBar.setProgress(response.getCurrentindex() - 1);
            activity.progressText.setText(response.getCurrentindex() + "/" + response.getTotalcount());
            if (response.getPrefindid() == 0) {
                activity.preButton.setEnabled(false);
            } else {
                activity.preButton.setEnabled(true);
            }

            if (response.getNextfindid() == 0) {
                activity.nextButton.setEnabled(false);
            } else {
                activity.nextButton.setEnabled(true);
            }
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // requested is cleared only on this path, once the bar has been filled in.
            activity.requested = false;
        }
    }
}
