/*
 * Opens the first image of a question post in ImageBrowserActivity when its thumbnail is tapped.
 * The URL is taken from the adapter's list at the stored position, not from the view.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.ImageBrowserActivity;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.util.StringUtils;

class AskImageClickListener implements View.OnClickListener {

    final AskAdapter adapter;
    final int position;

    AskImageClickListener(AskAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        CircleThemeBean askBean = adapter.asks.get(position);
        String imageUrls = askBean.getUrls();
        if (!StringUtils.isBlank(imageUrls)) {
            // Uses the same semicolon split as AskAdapter.bindView, so the browser opens the
            // picture shown in the row.
            String imgs[] = imageUrls.split(";");
            if (imgs.length > 0) {
                ImageBrowserActivity.launch(adapter.context, imgs[0]);
            }
        }
    }
}
