/*
 * Request parameters carrying a single int grade, which defaults to 0 until setGrade is called.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 班级
 */
public class GradeRequest extends RequestParams {

    int grade;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
