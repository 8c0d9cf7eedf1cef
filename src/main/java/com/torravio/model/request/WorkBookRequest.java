/*
 * Adds three int filters, jieduan, grade and course, to the page number and page size inherited
 * from PageRequest; all three stay 0 unless their setters run.
 */
package com.torravio.model.request;

/**
 * 线上课本
 */
public class WorkBookRequest extends PageRequest {

    //阶段
    int jieduan;
    int grade;
    int course;

    public int getCourse() {
        return course;
    }

    public int getGrade() {
        return grade;
    }

    public int getJieduan() {
        return jieduan;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setJieduan(int jieduan) {
        this.jieduan = jieduan;
    }
}
