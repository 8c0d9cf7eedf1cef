/*
 * Opens a find entry: a native sub-list screen when the entry has no URL, or a web screen with
 * that URL.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.FindSubActivity;
import com.torravio.activity.WebFindActivity;
import com.torravio.model.bean.FindSubBean;
import com.torravio.util.StringUtils;

class FindItemClickListener implements View.OnClickListener {

    final FindSubAdapter adapter;
    final FindSubBean bean;

    FindItemClickListener(FindSubAdapter adapter, FindSubBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }

    @Override
    public void onClick(View v) {
        String url=bean.getFind_url();
        // A blank URL sends name and id to FindSubActivity.
        if(StringUtils.isBlank(url)){
            FindSubActivity.start(adapter.context,bean.getFind_name(),bean.getFind_id());
        } else {
            // The cast requires the adapter's context to be an Activity.
            WebFindActivity.start((Activity)adapter.context,bean.getFind_name(),bean.getFind_url(),bean.getFind_id());
        }

    }
}
