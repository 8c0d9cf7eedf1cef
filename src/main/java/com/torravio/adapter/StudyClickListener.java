/*
 * Opens the bound study item: a blank URL goes to SubActivity with its name and id, and any other
 * URL goes to WebDetailActivity with its name, URL and id.
 */
package com.torravio.adapter;

import android.app.Activity;
import android.view.View;

import com.torravio.activity.SubActivity;
import com.torravio.activity.WebDetailActivity;
import com.torravio.model.bean.StudyBean;
import com.torravio.util.StringUtils;

class StudyClickListener implements View.OnClickListener {
    final StudyAdapter adapter;
    final StudyBean bean;

    StudyClickListener(StudyAdapter adapter, StudyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isBlank(bean.getUrl())) {
            SubActivity.start(adapter.context, bean.getStudy_name(), bean.getStudy_id());
        } else {
            // The cast requires the adapter's context to be an Activity.
            WebDetailActivity.start((Activity) adapter.context, bean.getStudy_name(),
                    bean.getUrl(), bean.getStudy_id());
        }
    }
}
