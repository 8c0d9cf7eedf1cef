/*
 * Static maps from codes to display labels for gender, school stage, grade, subject and
 * grade-subject pairs, filled once by the static block when the class loads. The maps are public,
 * mutable HashMaps shared by all callers, and a lookup of an absent code returns null.
 */
package com.torravio.common;

import java.util.HashMap;
import java.util.Map;

public class LookupTables {
	/**
	 * Code 0 maps to an empty label, so an unset gender shows blank text; codes 1 and 2 carry the
	 * gender labels.
	 */
	public static Map<Integer, String> GENDER_NAMES = new HashMap<Integer, String>();
	public static Map<Integer, String> STAGE_NAMES = new HashMap<Integer, String>();
	/**
	 * Grade 1 is labelled with the primary stage as a whole, while codes 2 to 7 are the three
	 * junior years and the three senior years.
	 */
	public static Map<Integer, String> GRADE_NAMES = new HashMap<Integer, String>();
	public static Map<String, String> GRADE_SUBJECT_NAMES = new HashMap<String, String>();
	public static Map<Integer, String> SUBJECT_NAMES = new HashMap<Integer, String>();

	
	
	static {
		//性别
		GENDER_NAMES.put(0, "");
		GENDER_NAMES.put(1, "男");
		GENDER_NAMES.put(2, "女");

		// 学段
		STAGE_NAMES.put(1, "学前");
		STAGE_NAMES.put(2, "小学");
		STAGE_NAMES.put(3, "初中");
		STAGE_NAMES.put(4, "高中");
		STAGE_NAMES.put(5, "大学");
		STAGE_NAMES.put(6, "成人");

		// 年级
		GRADE_NAMES.put(1, "小学");
		GRADE_NAMES.put(2, "初一");
		GRADE_NAMES.put(3, "初二");
		GRADE_NAMES.put(4, "初三");
		GRADE_NAMES.put(5, "高一");
		GRADE_NAMES.put(6, "高二");
		GRADE_NAMES.put(7, "高三");

		// 学科
		SUBJECT_NAMES.put(1, "语文");
		SUBJECT_NAMES.put(2, "数学");
		SUBJECT_NAMES.put(3, "英语");
		SUBJECT_NAMES.put(4, "历史");
		SUBJECT_NAMES.put(5, "地理");
		SUBJECT_NAMES.put(6, "生物");
		SUBJECT_NAMES.put(7, "物理");
		SUBJECT_NAMES.put(8, "化学");
		SUBJECT_NAMES.put(9, "政治");

		// Each key joins a stage digit (1 primary, 2 junior, 3 senior; these are not the
		// STAGE_NAMES codes) with a SUBJECT_NAMES code, so "27" is junior physics because subject
		// 7 is 物理; primary has only subjects 1 to 3.
		GRADE_SUBJECT_NAMES.put("11", "小学语文");
		GRADE_SUBJECT_NAMES.put("12", "小学数学");
		GRADE_SUBJECT_NAMES.put("13", "小学英语");
		
		GRADE_SUBJECT_NAMES.put("21", "初中语文");
		GRADE_SUBJECT_NAMES.put("22", "初中数学");
		GRADE_SUBJECT_NAMES.put("23", "初中英语");		
		GRADE_SUBJECT_NAMES.put("24", "初中历史");
		GRADE_SUBJECT_NAMES.put("25", "初中地理");
		GRADE_SUBJECT_NAMES.put("26", "初中生物");
		GRADE_SUBJECT_NAMES.put("27", "初中物理");		
		GRADE_SUBJECT_NAMES.put("28", "初中化学");
		GRADE_SUBJECT_NAMES.put("29", "初中政治");
		
		GRADE_SUBJECT_NAMES.put("31", "高中语文");
		GRADE_SUBJECT_NAMES.put("32", "高中数学");		
		GRADE_SUBJECT_NAMES.put("33", "高中英语");
		GRADE_SUBJECT_NAMES.put("34", "高中历史");
		GRADE_SUBJECT_NAMES.put("35", "高中地理");
		GRADE_SUBJECT_NAMES.put("36", "高中生物");		
		GRADE_SUBJECT_NAMES.put("37", "高中物理");
		GRADE_SUBJECT_NAMES.put("38", "高中化学");
		GRADE_SUBJECT_NAMES.put("39", "高中政治");
		
	}
	
}
