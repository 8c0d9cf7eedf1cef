/*
 * Click handler for one video row: starts playback with the item's play URL and live flag, then
 * reports the view through the adapter.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.video.VideoLauncher;

class FunVideoClickListener implements View.OnClickListener {

    final FunVideoAdapter adapter;
    final int position;

    FunVideoClickListener(FunVideoAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // Playback starts before the view report is sent, and it does not wait for it.
        VideoLauncher.start(adapter.context,adapter.videos.get(position).getPlayurl(),adapter.videos.get(position).getLive());
        adapter.sendViewRequest(position);
    }
}
