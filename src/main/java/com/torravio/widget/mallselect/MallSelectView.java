/*
 * Two-list selector: grades on one side and subjects on the other, both read from the static lists
 * in MallTypeData. The constructor inflates R.layout.pop_mall_select, adds it to the view, finds
 * the two ListViews and attaches a GradeAdapter and a SubjectAdapter. A grade click goes through
 * GradeClickListener to setGradeItemClick, which rebuilds the subject list for that grade and
 * marks the one selected grade. A subject click goes through SubjectClickListener, which marks the
 * subject and reports it to selectListener. Selection is kept as a flag on the beans themselves,
 * so the beans in MallTypeData carry it between rebuilds.
 */
package com.torravio.widget.mallselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.MallTypeBean;
import com.torravio.util.StringUtils;

import java.util.List;

public class MallSelectView extends LinearLayout implements View.OnClickListener{

    /** 上下文 */
    private Context context;
    /** 该view的内容渲染 */
    private View contentView;

    private ListView gradeList;
    private ListView subjectList;

    private GradeAdapter gradeAdapter;
    private SubjectAdapter subjectAdapter;

    /**
     * SubjectClickListener reads this field directly; when it is null, subject clicks only update
     * the highlight.
     */
    OnSubjectSelectListener selectListener;

    public MallSelectView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 添加内容视图并查找列表控件
     */
    private void initViews() {
        // The content view is added with WRAP_CONTENT in both directions. The lists are looked up
        // only after it has been added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(contentView, params);
        gradeList = (ListView) contentView.findViewById(R.id.lv_grade);
        subjectList = (ListView) contentView.findViewById(R.id.lv_subject);
    }

    /**
     * 控件初始化
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_mall_select, null);
        // When inflation gives null, no child view, list or adapter is set up.
        if (this.contentView != null) {
            initViews();
            initAdapters();
        }
    }

    /**
     * Must run after initViews, which assigns gradeList and subjectList.
     */
    private void initAdapters(){
        gradeAdapter = new GradeAdapter();
        gradeList.setAdapter(gradeAdapter);

        subjectAdapter = new SubjectAdapter();
        subjectList.setAdapter(subjectAdapter);
    }

    /**
     * Clears the flag on each bean in place. A null or empty list does nothing.
     */
    private void setDatasNotSelected(List<MallTypeBean> datas){
        if (datas != null && datas.size() > 0){
            for (MallTypeBean bean : datas){
                bean.setSelected(MallTypeData.unselected);
            }
        }
    }

    /**
     * The subject list is rebuilt from MallTypeData on every grade click, and each rebuilt list
     * starts with a new "all" entry. The other entries are the same bean objects held in
     * subjectsByGrade, so clearing their flags also clears any earlier subject selection.
     */
    final void setGradeItemClick(MallTypeBean item){
        int selectId = item.getToptype();
        // The "all" grade is recognised by its name equalling allLabel, not by its id.
        if (MallTypeData.allLabel.equals(item.getTopname())){ //选中的是“全部”
            List<MallTypeBean> subjects = MallTypeData.getAllSubjects();
            setDatasNotSelected(subjects);
            subjectAdapter.setSubjects(subjects);
        } else { //选中某年级项目
            // The grade's toptype is the map key; for example, toptype 3 looks up "3" and gives
            // that grade's subjects after an "all" entry with toptype 3.
            List<MallTypeBean> subjects = MallTypeData.getSubjectsByGrade(selectId);
            setDatasNotSelected(subjects);
            subjectAdapter.setSubjects(subjects);
        }
        //设置年级是否被选中
        for(MallTypeBean grade : MallTypeData.displayedGrades){
            grade.setSelected(MallTypeData.unselected);
        }
        item.setSelected(MallTypeData.selected);

        // setSubjects has already refreshed the subject list; only the grade list needs a refresh
        // here.
        if (gradeAdapter != null){
            gradeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {

    }

    public void setOnSelectSubjectListener(OnSubjectSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Reads MallTypeData.displayedGrades on every call, so changes to that list show after
     * notifyDataSetChanged. getItem returns the position, not the bean.
     */
    public class GradeAdapter extends BaseAdapter {
        final MallSelectView mallSelectView = MallSelectView.this;

        @Override
        public int getCount() {
            return MallTypeData.displayedGrades == null ? 0 : MallTypeData.displayedGrades.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. ViewFinder caches each row's child views in its tag, so the tag
            // must not be set to anything else.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.listitem_mall_select, null);
            }
            final MallTypeBean r = MallTypeData.displayedGrades.get(position);
            TextView tvGrade = (TextView) ViewFinder.findView(convertView,R.id.tv_grade);
            View selectedView = ViewFinder.findView(convertView,R.id.view_select);
            RelativeLayout rlItem =  (RelativeLayout)ViewFinder.findView(convertView,R.id.rl_item);
            // For a null bean, or a blank name, the row keeps whatever text and listener a
            // recycled view showed before.
            if(r != null){
                if(StringUtils.isNotBlank(r.getTopname())) {
                    tvGrade.setText(r.getTopname());
                }


                if(r.isSelected()) {
                    tvGrade.setTextColor(context.getResources().getColor(R.color.title_bgcolor));
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    tvGrade.setTextColor(context.getResources().getColor(R.color.color_666666));
                    selectedView.setVisibility(View.GONE);
                }

                // A new listener is attached on each bind, so a recycled row always points at the
                // bean it currently shows.
                rlItem.setOnClickListener(new GradeClickListener(this,r));
            }
            return convertView;

        }
    }

    /**
     * The first subject list is taken from getAllSubjects when the adapter is built. Whatever
     * subjectsByGrade holds at that moment decides what shows before the first grade click.
     */
    public class SubjectAdapter extends BaseAdapter {
        final MallSelectView mallSelectView = MallSelectView.this;
        List<MallTypeBean> subjects = MallTypeData.getAllSubjects();
        public void setSubjects(List<MallTypeBean> subjects) {
            this.subjects = subjects;
            if (subjects != null) {
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return subjects == null ? 0 : subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = View.inflate(context, R.layout.listitem_subject, null);
            }
            // Called only for positions below getCount, which is 0 when subjects is null.
            final MallTypeBean r = subjects.get(position);
            TextView subjectName = (TextView) ViewFinder.findView(convertView,R.id.tv_subject);
            LinearLayout rlItem =  (LinearLayout)ViewFinder.findView(convertView,R.id.rl_item);
            ImageView ivSelect = (ImageView)ViewFinder.findView(convertView,R.id.iv_select);
            if(r != null){
                if(StringUtils.isNotBlank(r.getMidname())) {
                    subjectName.setText(r.getMidname());
                }

                // Unselected subjects hide the check mark with INVISIBLE, which keeps its space.
                // The grade list uses GONE for its marker.
                if(r.isSelected()) {
                    subjectName.setTextColor(getResources().getColor(R.color.title_bgcolor));
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    subjectName.setTextColor(getResources().getColor(R.color.color_666666));
                    ivSelect.setVisibility(View.INVISIBLE);
                }

                rlItem.setOnClickListener(new SubjectClickListener(this,r));
            }
            return convertView;

        }
    }



}
