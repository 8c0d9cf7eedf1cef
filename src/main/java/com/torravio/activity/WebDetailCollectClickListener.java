/*
 * Handles the collect entry in WebDetailActivity's popup, reading the activity's popupWindow and
 * login state and ending in either addCollect or the login screen.
 */
package com.torravio.activity;

import android.view.View;

class WebDetailCollectClickListener implements View.OnClickListener {
    final WebDetailActivity activity;

    WebDetailCollectClickListener(WebDetailActivity webDetailActivity) {
        this.activity = webDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The popup closes first. A logged-out user is sent to the login screen instead of
        // collecting.
        this.activity.popupWindow.dismiss();
        if (this.activity.isLoggedIn()) {
            this.activity.addCollect();
        } else {
            LoginActivity.start(this.activity);
        }
    }
}
