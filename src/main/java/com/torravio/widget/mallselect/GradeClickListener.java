/*
 * Click handler for a grade row that passes its grade bean to setGradeItemClick on the
 * MallSelectView that owns the adapter.
 */
package com.torravio.widget.mallselect;

import android.view.View;

import com.torravio.model.bean.MallTypeBean;

class GradeClickListener implements View.OnClickListener {
    final MallSelectView.GradeAdapter adapter;
    final MallTypeBean grade;

    GradeClickListener(MallSelectView.GradeAdapter adapter, MallTypeBean grade) {
        this.adapter = adapter;
        this.grade = grade;
    }

    @Override
    public void onClick(View v) {
        adapter.mallSelectView.setGradeItemClick(grade);
    }
}
