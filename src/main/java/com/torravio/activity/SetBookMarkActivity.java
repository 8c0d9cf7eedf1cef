/*
 * Stores a bookmark choice of one level and a set of subjects in preferences and shows it again on
 * return. Each subject view's selected flag holds its choice. Every level click or subject toggle
 * immediately rewrites SP_BOOKMARK_GRADE (1 to 3) and SP_BOOKMARK_COURSE. That key holds a
 * space-separated list of two-digit codes whose first digit is the level. Level 1 offers three
 * subjects, and levels 2 and 3 show six more. onContentReady rebuilds tab and subject styles from
 * the two keys, or writes level 1 with course "11" when nothing usable is stored.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;

public class SetBookMarkActivity extends AbsBaseFragmentActivity {

    TextView primaryTab;
    TextView middleTab;
    TextView highTab;
    TextView chineseSubject;
    TextView mathSubject;
    TextView englishSubject;
    TextView physicsSubject;
    TextView chemistrySubject;
    TextView biologySubject;
    TextView historySubject;
    TextView geographySubject;
    TextView politicsSubject;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, SetBookMarkActivity.class));
    }

    /**
     * Used only while restoring; toggleSubject applies the same green-and-white styling inline.
     * Setting the flag is what lets saveSubjects count the subject.
     */
    private void setSelectedStyle(View v){
        v.setBackgroundResource(R.drawable.sharp_rect_green_bg);
        ((TextView)v).setTextColor(getResources().getColor(R.color.white));
        v.setSelected(true);
    }

    /**
     * The level is written before saveSubjects because saveSubjects reads it back from preferences
     * to pick the code prefix; reversed, the list would be saved under the old level. Hidden
     * subjects keep their flag, so going from level 2 to 1 and back to 2 saves a still-selected
     * physics as "27" again.
     */
    private void onGradeSelected(View v, int grade){
        resetGradeTabs();
        v.setBackgroundResource(R.drawable.sharp_rect_blue_bg);
        ((TextView)v).setTextColor(getResources().getColor(R.color.white));
        if(grade == 1){
            hideExtraSubjects();
        }else{
            showExtraSubjects();
        }
        PrefsUtils.putInt("SP_BOOKMARK_GRADE", grade);
        saveSubjects();
    }

    /**
     * Counterpart of setSelectedStyle. The restore pass calls one of the two for every subject, so
     * each view's flag matches the stored list.
     */
    private void setUnselectedStyle(View v){
        v.setBackgroundResource(R.drawable.selector_rect_white_bg);
        ((TextView)v).setTextColor(Color.parseColor("#333333"));
        v.setSelected(false);
    }

    /**
     * Resets colours only; the chosen level lives in preferences, not in the tabs' selected flags.
     */
    private void resetGradeTabs(){
        primaryTab.setBackgroundResource(R.drawable.selector_rect_white_bg);
        middleTab.setBackgroundResource(R.drawable.selector_rect_white_bg);
        highTab.setBackgroundResource(R.drawable.selector_rect_white_bg);
        primaryTab.setTextColor(Color.parseColor("#333333"));
        middleTab.setTextColor(Color.parseColor("#333333"));
        highTab.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * The style is chosen from the flag before it flips, then the flag flips and the list is
     * saved, so the view and preferences stay in step.
     */
    private void toggleSubject(View v){
        if(v.isSelected()){
            v.setBackgroundResource(R.drawable.selector_rect_white_bg);
            ((TextView)v).setTextColor(Color.parseColor("#333333"));
        }else{
            v.setBackgroundResource(R.drawable.sharp_rect_green_bg);
            ((TextView)v).setTextColor(getResources().getColor(R.color.white));
        }
        v.setSelected(!v.isSelected());
        saveSubjects();
    }

    /**
     * Hidden views keep their selected flag; saveSubjects ignores them at level 1 because that
     * branch reads only the first three subjects.
     */
    private void hideExtraSubjects(){
        physicsSubject.setVisibility(View.GONE);
        chemistrySubject.setVisibility(View.GONE);
        biologySubject.setVisibility(View.GONE);
        historySubject.setVisibility(View.GONE);
        geographySubject.setVisibility(View.GONE);
        politicsSubject.setVisibility(View.GONE);
    }

    private void showExtraSubjects(){
        physicsSubject.setVisibility(View.VISIBLE);
        chemistrySubject.setVisibility(View.VISIBLE);
        biologySubject.setVisibility(View.VISIBLE);
        historySubject.setVisibility(View.VISIBLE);
        geographySubject.setVisibility(View.VISIBLE);
        politicsSubject.setVisibility(View.VISIBLE);
    }

    /**
     * Codes are appended in fixed subject order, each with a trailing space, then trimmed. E.g.
     * level 2 with Chinese and physics selected gives "21 27"; level 3 with math only gives "32".
     */
    private void saveSubjects(){
        // Any level other than 1 or 2, including 0 from an unset key, falls through to the level-3
        // codes.
        int grade = PrefsUtils.getInt("SP_BOOKMARK_GRADE");
        String courses = "";
        if(grade == 1){
            if(chineseSubject.isSelected()){
                courses += "11 ";
            }
            if(mathSubject.isSelected()){
                courses += "12 ";
            }
            if(englishSubject.isSelected()){
                courses += "13 ";
            }
        }else if(grade == 2){
            if(chineseSubject.isSelected()){
                courses += "21 ";
            }
            if(mathSubject.isSelected()){
                courses += "22 ";
            }
            if(englishSubject.isSelected()){
                courses += "23 ";
            }
            // Codes are appended in subject-field order, not numeric order, so biology's 26 comes
            // after chemistry's 28.
            if(physicsSubject.isSelected()){
                courses += "27 ";
            }
            if(chemistrySubject.isSelected()){
                courses += "28 ";
            }
            if(biologySubject.isSelected()){
                courses += "26 ";
            }
            if(historySubject.isSelected()){
                courses += "24 ";
            }
            if(geographySubject.isSelected()){
                courses += "25 ";
            }
            if(politicsSubject.isSelected()){
                courses += "29 ";
            }
        }else{
            if(chineseSubject.isSelected()){
                courses += "31 ";
            }
            if(mathSubject.isSelected()){
                courses += "32 ";
            }
            if(englishSubject.isSelected()){
                courses += "33 ";
            }
            if(physicsSubject.isSelected()){
                courses += "37 ";
            }
            if(chemistrySubject.isSelected()){
                courses += "38 ";
            }
            if(biologySubject.isSelected()){
                courses += "36 ";
            }
            if(historySubject.isSelected()){
                courses += "34 ";
            }
            if(geographySubject.isSelected()){
                courses += "35 ";
            }
            if(politicsSubject.isSelected()){
                courses += "39 ";
            }
        }
        // With no subject chosen, the course list is emptied, which onContentReady treats as
        // unset. The level stays, so a subject chosen again gets the shown level's code.
        if(StringUtils.isBlank(courses)){
            PrefsUtils.putString("SP_BOOKMARK_COURSE", "");
        }else{
            PrefsUtils.putString("SP_BOOKMARK_COURSE", courses.trim());
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.set_bookmark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_bookmark;
    }

    @Override
    protected void onContentReady() {
        primaryTab = (TextView) findViewById(R.id.tv_xiaoxue);
        middleTab = (TextView) findViewById(R.id.tv_chuzhong);
        highTab = (TextView) findViewById(R.id.tv_gaozhong);
        primaryTab.setOnClickListener(this);
        middleTab.setOnClickListener(this);
        highTab.setOnClickListener(this);
        chineseSubject = (TextView) findViewById(R.id.tv_yuwen);
        // Chinese starts flagged as selected, which agrees with the default list "11" written
        // below when nothing is stored.
        chineseSubject.setSelected(true);
        mathSubject = (TextView) findViewById(R.id.tv_shuxue);
        englishSubject = (TextView) findViewById(R.id.tv_yingyu);
        physicsSubject = (TextView) findViewById(R.id.tv_wuli);
        chemistrySubject = (TextView) findViewById(R.id.tv_huaxue);
        biologySubject = (TextView) findViewById(R.id.tv_shengwu);
        historySubject = (TextView) findViewById(R.id.tv_lishi);
        geographySubject = (TextView) findViewById(R.id.tv_dili);
        politicsSubject = (TextView) findViewById(R.id.tv_zhengzhi);
        chineseSubject.setOnClickListener(this);
        mathSubject.setOnClickListener(this);
        englishSubject.setOnClickListener(this);
        physicsSubject.setOnClickListener(this);
        chemistrySubject.setOnClickListener(this);
        biologySubject.setOnClickListener(this);
        historySubject.setOnClickListener(this);
        geographySubject.setOnClickListener(this);
        politicsSubject.setOnClickListener(this);
        //重进后显示选项
        int bookMarkGrade = PrefsUtils.getInt("SP_BOOKMARK_GRADE");
        String courses = PrefsUtils.getString("SP_BOOKMARK_COURSE");
        // An empty course list resets the level to 1 even if another level was stored. This branch
        // writes preferences only and restyles no view.
        if(bookMarkGrade == 0 || StringUtils.isEmpty(courses)){
            PrefsUtils.putInt("SP_BOOKMARK_GRADE", 1);
            PrefsUtils.putString("SP_BOOKMARK_COURSE", "11");
        }else{
            resetGradeTabs();
            // A stored level outside 1 to 3 leaves all three tabs unhighlighted and the extra
            // subjects' visibility unchanged.
            if(bookMarkGrade == 1){
                primaryTab.setBackgroundResource(R.drawable.sharp_rect_blue_bg);
                primaryTab.setTextColor(getResources().getColor(R.color.white));
                hideExtraSubjects();
            }else if(bookMarkGrade == 2){
                middleTab.setBackgroundResource(R.drawable.sharp_rect_blue_bg);
                middleTab.setTextColor(getResources().getColor(R.color.white));
                showExtraSubjects();
            }else if(bookMarkGrade == 3){
                highTab.setBackgroundResource(R.drawable.sharp_rect_blue_bg);
                highTab.setTextColor(getResources().getColor(R.color.white));
                showExtraSubjects();
            }
            // Codes are two digits separated by spaces, so a two-character contains check can
            // match only a whole code. A code from any level selects the subject, e.g. "31" marks
            // Chinese.
            if(courses.contains("11") || courses.contains("21") || courses.contains("31")){
                setSelectedStyle(chineseSubject);
            }else{
                setUnselectedStyle(chineseSubject);
            }
            if(courses.contains("12") || courses.contains("22") || courses.contains("32")){
                setSelectedStyle(mathSubject);
            }else{
                setUnselectedStyle(mathSubject);
            }
            if(courses.contains("13") || courses.contains("23") || courses.contains("33")){
                setSelectedStyle(englishSubject);
            }else{
                setUnselectedStyle(englishSubject);
            }
            if(courses.contains("27") || courses.contains("37")){
                setSelectedStyle(physicsSubject);
            }else{
                setUnselectedStyle(physicsSubject);
            }
            if(courses.contains("28") || courses.contains("38")){
                setSelectedStyle(chemistrySubject);
            }else{
                setUnselectedStyle(chemistrySubject);
            }
            if(courses.contains("26") || courses.contains("36")){
                setSelectedStyle(biologySubject);
            }else{
                setUnselectedStyle(biologySubject);
            }
            if(courses.contains("24") || courses.contains("34")){
                setSelectedStyle(historySubject);
            }else{
                setUnselectedStyle(historySubject);
            }
            if(courses.contains("25") || courses.contains("35")){
                setSelectedStyle(geographySubject);
            }else{
                setUnselectedStyle(geographySubject);
            }
            if(courses.contains("29") || courses.contains("39")){
                setSelectedStyle(politicsSubject);
            }else{
                setUnselectedStyle(politicsSubject);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three level tabs map to 1, 2 and 3, and all nine subject views share toggleSubject.
        switch (v.getId()) {
            case R.id.tv_xiaoxue:
                onGradeSelected(v, 1);
                break;
            case R.id.tv_chuzhong:
                onGradeSelected(v, 2);
                break;
            case R.id.tv_gaozhong:
                onGradeSelected(v, 3);
                break;
            case R.id.tv_yuwen:
            case R.id.tv_shuxue:
            case R.id.tv_yingyu:
            case R.id.tv_wuli:
            case R.id.tv_huaxue:
            case R.id.tv_shengwu:
            case R.id.tv_lishi:
            case R.id.tv_dili:
            case R.id.tv_zhengzhi:
                toggleSubject(v);
                break;
        }
    }
}
