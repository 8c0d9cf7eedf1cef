package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.PostDetailActivity;
import com.torravio.model.bean.CircleThemeBean;

class CircleThemeClickListener implements View.OnClickListener {
    final CircleThemeAdapter outer;
    final int position;

    CircleThemeClickListener(CircleThemeAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }

    /**
     * Position counts the header row, so the theme index is position-1 (row 1 gives theme 0).
     */
    public void onClick(View view) {
        PostDetailActivity.start((Activity) this.outer.context, (CircleThemeBean) this.outer.themes.get(this.position - 1));
    }
}
