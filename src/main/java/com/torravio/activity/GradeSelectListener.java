/*
 * Item-click handler for a grade list dialog. It closes the dialog, marks the tapped entry as the
 * only selected item, tells the adapter to redraw, and passes the choice on to the activity. An
 * empty or null list does nothing beyond closing the dialog.
 */
package com.torravio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.torravio.adapter.GradeSubjectAdapter;
import com.torravio.model.bean.GradeSubjectInfo;
import com.torravio.util.GradeSubjectUtil;
import com.torravio.util.StringUtils;

import java.util.List;

class GradeSelectListener implements AdapterView.OnItemClickListener {
    final MyMaterialActivity activity;
    final Dialog dialog;
    final List items;
    final GradeSubjectAdapter adapter;

    GradeSelectListener(MyMaterialActivity activity, Dialog dialog, List items, GradeSubjectAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        dialog.cancel();
        if (items != null && items.size() != 0) {
            String grade = ((GradeSubjectInfo) items.get(pos)).getGrade();
            String gradeInt = GradeSubjectUtil.gradeToCode(grade);
            // Both the grade and its gradeToCode result must be non-blank. Otherwise nothing is
            // marked or sent, though the dialog is already closed.
            if (!StringUtils.isBlank(grade) && !StringUtils.isBlank(gradeInt)) {
                for (GradeSubjectInfo item : (List<GradeSubjectInfo>) items) {
                    item.setSelected(false);
                }
                ((GradeSubjectInfo) items.get(pos)).setSelected(true);
                adapter.notifyDataSetChanged();
                // The value sent is the list position plus one, not the gradeToCode result, so
                // tapping the third row (pos 2) sends 3.
                activity.updateGrade(pos + 1);
            }
        }
    }
}
