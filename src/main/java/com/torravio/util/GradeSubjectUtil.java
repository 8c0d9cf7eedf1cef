/*
 * Builds the grade choices for a selection list and converts a grade string to its code, both
 * based on GradeSubjectInfo's constants. buildGradeList returns seven new entries in a fixed order
 * and marks each entry whose constant equals the given grade. gradeToCode maps a grade constant to
 * the matching code string.
 */
package com.torravio.util;

import com.torravio.model.bean.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class GradeSubjectUtil {

	/**
	 * The constant's equals is called with grade as the argument, so a null or unmatched grade
	 * simply leaves every entry unselected.
	 */
	public static List<GradeSubjectInfo> buildGradeList(String grade){
		List<GradeSubjectInfo> gradeList = new ArrayList<GradeSubjectInfo>();
		GradeSubjectInfo info = null;		
	    // The index picks the constant: 0 xiaoxue, 1 chuyi, 2 chuer, 3 chusan, 4 gaoyi, 5 gaoer, 6
	    // gaosan; each pass adds a new object.
	    for (int i = 0; i < 7; i++) {
	    	if(i==0){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.xiaoxue);	    		
	    		if(GradeSubjectInfo.xiaoxue.equals(grade)){
	    			info.setSelected(true);	    			
	    		}
	    	}else if(i==1){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.chuyi);	    		
	    		if(GradeSubjectInfo.chuyi.equals(grade)){
	    			info.setSelected(true);	    			
	    		}	    		
	    	}else if(i==2){
	    		info = new GradeSubjectInfo();	
	    		info.setGrade(GradeSubjectInfo.chuer);
	    		if(GradeSubjectInfo.chuer.equals(grade)){
	    			info.setSelected(true);	    			
	    		}	    		
	    	}else if(i==3){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.chusan);
	    		if(GradeSubjectInfo.chusan.equals(grade)){
	    			info.setSelected(true);
	    		}
	    	}else if(i==4){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.gaoyi);
	    		if(GradeSubjectInfo.gaoyi.equals(grade)){
	    			info.setSelected(true);
	    		}	    		
	    	}else if(i==5){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.gaoer);
	    		if(GradeSubjectInfo.gaoer.equals(grade)){
	    			info.setSelected(true);	    			
	    		}	    		
	    	}else if(i==6){
	    		info = new GradeSubjectInfo();
	    		info.setGrade(GradeSubjectInfo.gaosan);
	    		if(GradeSubjectInfo.gaosan.equals(grade)){
	    			info.setSelected(true);	    			
	    		}	    		
	    	}
	    	
	    	gradeList.add(info);
      }
		
		return gradeList;		
	}

	/**
	 * Returns "" for blank or unrecognized input. It also accepts GradeSubjectInfo.all, which
	 * buildGradeList never offers; for example, a grade equal to chuer returns chuer2Num.
	 */
	public static String gradeToCode(String grade){
		String gradeNum = "";
		if(StringUtils.isNotBlank(grade)){
			if(grade.equals(GradeSubjectInfo.xiaoxue)){
				gradeNum = GradeSubjectInfo.xiaoxue2Num;
			}else if(grade.equals(GradeSubjectInfo.chuyi)){
				gradeNum = GradeSubjectInfo.chuyi2Num;
			}else if(grade.equals(GradeSubjectInfo.chuer)){
				gradeNum = GradeSubjectInfo.chuer2Num;
			}else if(grade.equals(GradeSubjectInfo.chusan)){
				gradeNum = GradeSubjectInfo.chusan2Num;
			}else if(grade.equals(GradeSubjectInfo.gaoyi)){
				gradeNum = GradeSubjectInfo.gaoyi2Num;
			}else if(grade.equals(GradeSubjectInfo.gaoer)){
				gradeNum = GradeSubjectInfo.gaoer2Num;
			}else if(grade.equals(GradeSubjectInfo.gaosan)){
				gradeNum = GradeSubjectInfo.gaosan2Num;
			}else if(grade.equals(GradeSubjectInfo.all)){
				gradeNum = GradeSubjectInfo.gradeall2Num;
			}
		}
		return gradeNum;
	}
	
}
