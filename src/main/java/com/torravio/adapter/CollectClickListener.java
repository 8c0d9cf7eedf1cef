package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.WebDetailActivity;
import com.torravio.model.bean.CollectBean;

class CollectClickListener implements View.OnClickListener {
    CollectClickListener(CollectAdapter adapter, int position) {
      this.outer = adapter;
      this.position = position;
    }
    
    final CollectAdapter outer;
    final int position;
    
    /**
     * Passes the item's scname, scurl and scid to WebDetailActivity. The list is read at click
     * time, so the position must still be in range then.
     */
    public void onClick(View view) {
      WebDetailActivity.start(this.outer.context, ((CollectBean)this.outer.collects.get(this.position))
    		  .getScname(), ((CollectBean)this.outer.collects.get(this.position)).getScurl(), ((CollectBean)this.outer.collects.get(this.position)).getScid());
    }
  }
