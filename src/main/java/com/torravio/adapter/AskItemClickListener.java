/*
 * Opens AskDetailActivity for the post at the stored position when a question row's content area
 * is tapped.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.AskDetailActivity;
import com.torravio.model.bean.CircleThemeBean;

class AskItemClickListener implements View.OnClickListener {

    final AskAdapter adapter;
    final int position;

    AskItemClickListener(AskAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        CircleThemeBean circleThemeBean = adapter.asks.get(position);
        // The cast requires the adapter to have been built with an Activity context. Any other
        // Context throws ClassCastException here.
        AskDetailActivity.start((Activity) adapter.context, circleThemeBean);
    }
}
