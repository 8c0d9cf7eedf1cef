/*
 * Paged request adding a String type plus int course and int xcg; the String stays null and the
 * ints stay 0 until their setters run.
 */
package com.torravio.model.request;

/**
 * 模块
 */
public class StudyRequest extends PageRequest {

    //板块
    String type;
    int course;

    int xcg;

    public int getCourse() {
        return course;
    }

    public String getType() {
        return type;
    }

    public int getXcg() {
        return xcg;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXcg(int xcg) {
        this.xcg = xcg;
    }
}
