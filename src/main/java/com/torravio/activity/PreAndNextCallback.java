/*
 * Fills the previous/next navigation bar of WebDetailActivity from a response that gives the total
 * count, the current position and the neighbouring ids. The seek bar, progress text and the two
 * buttons are updated together, and then the bar is shown. The activity's requested flag is
 * cleared whenever the bar is shown or hidden here.
 */
package com.torravio.activity;

import android.view.View;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.PreAndNextResponse;

class PreAndNextCallback extends ApiRequest<PreAndNextResponse> {
    final WebDetailActivity activity;

    PreAndNextCallback(WebDetailActivity webDetailActivity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = webDetailActivity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // On error the previous/next bar is hidden and requested is cleared.
        this.activity.bottomLayout.setVisibility(View.GONE);
        this.activity.requested = false;
    }

    @Override
    public void onSuccess(PreAndNextResponse response) {
        // Nothing happens when response is null or totalcount is 1 or less. The bar's visibility
        // and requested are then left as they were.
        if (response != null && response.getTotalcount() > 1) {
            // The position is 1-based. With a total of 5 and a current index of 3, the seek bar
            // gets max 4 and progress 2, and the text reads 3/5.
            this.activity.seekBar.setMax(response.getTotalcount() - 1);
            // Set before the bar moves, so moving it to the item shown asks for nothing.
            this.activity.preAndNext = response;
            this.activity.seekBar.setProgress(response.getCurrentindex() - 1);
            this.activity.progressText.setText(response.getCurrentindex() + "/" + response.getTotalcount());
            // An id of 0 means there is no neighbour in that direction, so that button is
            // disabled.
            if (response.getPrefindid() == 0) {
                this.activity.preButton.setEnabled(false);
            } else {
                this.activity.preButton.setEnabled(true);
            }
            if (response.getNextfindid() == 0) {
                this.activity.nextButton.setEnabled(false);
            } else {
                this.activity.nextButton.setEnabled(true);
            }
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            this.activity.requested = false;
        }
    }
}
