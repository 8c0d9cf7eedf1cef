/*
 * Opens MallDetailActivity for the left item of a tapped row. That item is at list index position
 * * 2; row 1, for example, maps to index 2.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.MallDetailActivity;
import com.torravio.model.bean.MallBean;

class MallLeftClickListener implements View.OnClickListener {

    final MallAdapter adapter;
    final int position;

    MallLeftClickListener(MallAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        MallBean mallBean = adapter.malls.get(position * 2);
        MallDetailActivity.start((Activity) adapter.context, mallBean);
    }
}
