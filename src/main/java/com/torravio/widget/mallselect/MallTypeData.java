/*
 * Static shared store for the selector. It holds displayedGrades and subjectsByGrade, a map from a
 * grade id written as a decimal string to that grade's subject beans. Both getters return a new
 * list of the stored beans with a newly made "all" entry (midtype 0, named allLabel) at index 0.
 */
package com.torravio.widget.mallselect;

import com.torravio.model.bean.MallTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MallTypeData {
    public static String allLabel="全部";
    public static boolean unselected = false;
    public static boolean selected = true;

    public static List<MallTypeBean> displayedGrades = new ArrayList<>();

    public static HashMap<String,List<MallTypeBean>> subjectsByGrade = new HashMap<String,List<MallTypeBean>>();

    /**
     * Grades are appended in HashMap iteration order, which is not fixed. The "all" entry gets
     * toptype 0.
     */
    public static List<MallTypeBean> getAllSubjects(){
        List<MallTypeBean> subjects = new ArrayList<>();
        Iterator<Map.Entry<String,List<MallTypeBean>>> iter = subjectsByGrade.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,List<MallTypeBean>> entry =  iter.next();
            subjects.addAll(entry.getValue());
        }
        //全部
        MallTypeBean all = new MallTypeBean();
        all.setMidtype(0);
        all.setMidname(allLabel);
        all.setToptype(0);
        subjects.add(0,all);
        return subjects;
    }

    /**
     * The key is the id as text, so grade 5 reads "5". The key must be present, because addAll is
     * given the map's result directly.
     */
    public static List<MallTypeBean> getSubjectsByGrade(int gradeId){
        List<MallTypeBean> subjects = new ArrayList<>();
        subjects.addAll(subjectsByGrade.get(""+gradeId));
        //全部
        MallTypeBean all = new MallTypeBean();
        all.setMidtype(0);
        all.setMidname(allLabel);
        all.setToptype(gradeId);

        subjects.add(0,all);
        return subjects;
    }

}
