/*
 * Opens MallDetailActivity for the right item of a tapped row, at list index position * 2 + 1. The
 * cell is invisible when that index does not exist.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.MallDetailActivity;
import com.torravio.model.bean.MallBean;

class MallRightClickListener implements View.OnClickListener {

    final MallAdapter adapter;
    final int position;

    MallRightClickListener(MallAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        MallBean mallBean2 = adapter.malls.get(position * 2 + 1);
        MallDetailActivity.start((Activity) adapter.context, mallBean2);
    }
}
