/*
 * Opens PostDetailActivity for a post row, casting the adapter's context to Activity and reading
 * themes[position-1] because position 0 is the circle header.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.PostDetailActivity;

class CircleThemeClickListener implements View.OnClickListener {
    final CircleThemeAdapter adapter;
    final int position;

    CircleThemeClickListener(CircleThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        PostDetailActivity.start((Activity) this.adapter.context, this.adapter.themes.get(this.position - 1));
    }
}
