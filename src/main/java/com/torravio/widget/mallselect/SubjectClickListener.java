/*
 * Click handler for one subject row. It clears the selected flag on every bean in the adapter's
 * current list and sets it on the clicked subject. It then refreshes the list and passes the
 * subject to the view's selectListener if one is set.
 */
package com.torravio.widget.mallselect;

import android.view.View;

import com.torravio.model.bean.MallTypeBean;

class SubjectClickListener implements View.OnClickListener{
    final MallSelectView.SubjectAdapter adapter;
    final MallTypeBean subject;

    SubjectClickListener(MallSelectView.SubjectAdapter adapter,MallTypeBean subject){
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        //设置选项名称所表示的选中状态
        for (MallTypeBean bean : adapter.subjects){
            //先将所有“选项“状态置为未选
            bean.setSelected(MallTypeData.unselected);
        }
        //选中的显示出来
        subject.setSelected(MallTypeData.selected);
        // The refresh comes before the callback, so the highlight is updated even if the listener
        // changes the view.
        adapter.notifyDataSetChanged();

        if(adapter.mallSelectView.selectListener != null){
            //把当前的选中的选项对象通过这个方法回调出去
            adapter.mallSelectView.selectListener.onSubjectSelected(subject);
        }
    }
}
