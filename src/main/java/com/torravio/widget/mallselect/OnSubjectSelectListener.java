/*
 * Callback that receives the subject bean the user tapped.
 */
package com.torravio.widget.mallselect;

import com.torravio.model.bean.MallTypeBean;

public interface OnSubjectSelectListener {
    public void onSubjectSelected(MallTypeBean subject);
}
