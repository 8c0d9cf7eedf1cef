/*
 * Opens the clicked discover entry: an entry with a non-blank URL goes to WebFindActivity with its
 * name, its URL and 0, and any other entry goes to FindSubActivity with its name and type.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.FindSubActivity;
import com.torravio.activity.WebFindActivity;
import com.torravio.util.StringUtils;

class FindClickListener implements View.OnClickListener {
    final FindAdapter adapter;
    final int position;

    FindClickListener(FindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isNotBlank(adapter.items.get(position).getUrl())) {
            // The cast requires the adapter's context to be an Activity.
            WebFindActivity.start((Activity) adapter.context, adapter.items.get(position).getName(),
                    adapter.items.get(position).getUrl(),0);
        }else{
            FindSubActivity.start(adapter.context,adapter.items.get(position).getName()
                    ,adapter.items.get(position).getType());
        }
    }
}
