/*
 * Stores one grade and subject choice with a selected flag, and gathers shared static strings:
 * labels for grades, subjects and teaching stages, and the numeric codes for them. Each instance
 * keeps labels and codes in separate fields that are set one by one, so nothing here keeps a label
 * and its code in step.
 */
package com.torravio.model.bean;

public class GradeSubjectInfo {
	private String subject;
	private String grade;
	private String teachingGrade;
	private boolean selected;//是否被选择

	/**
	 * Named values for the selected flag; they are not final, so any code can reassign them for
	 * every reader.
	 */
	public static boolean not_Selected = false;
	public static boolean is_Selected = true;

	public static String none = "none";
	public static String all = "全部";
	public static String xiaoxue = "小学";
	public static String chuyi = "初一";
	public static String chuer = "初二";
	public static String chusan = "初三";
	public static String gaoyi = "高一";
	public static String gaoer = "高二";
	public static String gaosan = "高三";

	public static String yuwen = "语文";
	public static String shuxue = "数学";
	public static String yingyu = "英语";
	public static String shengwu = "生物";
	public static String zhengzhi = "政治";
	public static String lishi = "历史";
	public static String dili = "地理";
	public static String wuli = "物理";
	public static String huaxue = "化学";

	public static String teachingGrade_xiaoxue = "小学";
	public static String teachingGrade_chuzhong = "初中";
	public static String teachingGrade_gaozhong = "高中";

	//以下是年级和科目的编号


	public static final String techingxiaoxue2Num = "2";
	/**
	 * Final like the constant above it, while the other codes below can be reassigned at runtime.
	 */
	public static final String techingchuzhong2Num = "3";
	public static final String techinggaozhong2Num = "4";

	public static String xiaoxue2NumDefault = "7";


	/**
	 * Holds the same value as techingxiaoxue2Num, while xiaoxue2NumDefault holds a different one.
	 */
	public static String xiaoxue2Num = "2";

	public static String chuyi2Num = "13";
	public static String chuer2Num = "14";
	public static String chusan2Num = "15";
	public static String gaoyi2Num = "16";
	public static String gaoer2Num = "17";
	public static String gaosan2Num = "18";

	public static String gradeall2Num = "0";//全部年级

	public static String yuwen2Num = "1";
	/**
	 * The same digits recur across groups, as "2" in both shuxue2Num and xiaoxue2Num, so a code
	 * needs its group to be read.
	 */
	public static String shuxue2Num = "2";
	public static String yingyu2Num = "3";
	public static String lishi2Num = "4";
	public static String dili2Num = "5";
	public static String wuli2Num = "6";
	public static String huaxue2Num = "7";
	public static String shengwu2Num = "8";
	public static String zhengzhi2Num = "9";

	public static String subjectall2Num = "0";//全部科目


	//年级和科目的编号
	public String gradeNum;
	public String subjectNum;
	public GradeSubjectInfo() {
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public String getGradeNum() {
		return gradeNum;
	}

	public void setGradeNum(String gradeNum) {
		this.gradeNum = gradeNum;
	}

	public String getSubjectNum() {
		return subjectNum;
	}

	public void setSubjectNum(String subjectNum) {
		this.subjectNum = subjectNum;
	}

	public String getTeachingGrade() {
		return teachingGrade;
	}

	public void setTeachingGrade(String teachingGrade) {
		this.teachingGrade = teachingGrade;
	}

	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	//利用toString方法，将对象中的数据信息全部以String类型放回来，并处理好格式
	@Override
	public String toString(){
		// Leaves out selected, gradeNum and subjectNum; a null field prints as null, so grade
		// chuyi, subject yuwen and no teachingGrade give " grade:初一 subject:语文
		// teachingGrade:null".
		return " grade:"+this.grade+" subject:"+this.subject+" teachingGrade:"+this.teachingGrade;
	}
}
