/*
 * Opens WebDetailActivity with the clicked item's name, url and id, each read from the adapter's
 * collects list at the stored position when the click happens.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.WebDetailActivity;

class CollectClickListener implements View.OnClickListener {
    CollectClickListener(CollectAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }
    
    final CollectAdapter adapter;
    final int position;
    
    public void onClick(View view) {
      WebDetailActivity.start(this.adapter.context, this.adapter.collects.get(this.position)
    		  .getScname(), this.adapter.collects.get(this.position).getScurl(), this.adapter.collects.get(this.position).getScid());
    }
  }
