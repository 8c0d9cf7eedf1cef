/*
 * Handles a type choice from the mall select widget. A non-null MallTypeBean sets allText to its
 * midname and goes to mallFragment.selectType, and the category popup closes even when the
 * selection is null.
 */
package com.torravio.activity;

import com.torravio.model.bean.MallTypeBean;
import com.torravio.widget.mallselect.OnSubjectSelectListener;

class MallTypeSelectHandler implements OnSubjectSelectListener {
    final MallActivity activity;

    MallTypeSelectHandler(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(MallTypeBean subject) {
        if (subject != null) {
            activity.allText.setText(subject.getMidname());
            activity.mallFragment.selectType(subject);
        }
        activity.dismissCategoryPopup();
    }
}
