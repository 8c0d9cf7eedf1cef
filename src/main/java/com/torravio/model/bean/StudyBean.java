/*
 * Holds one study entry: count, id, study_id, study_name and url, open both as public fields and
 * through getters and setters.
 */
package com.torravio.model.bean;

public class StudyBean {

    /**
     * Int fields read 0 and string fields null until set.
     */
    public int count;

    public int id;

    public int study_id;

    public String study_name;

    public String url;

    public int getCount() { return count;}

    public int getId() { return id;}

    public int getStudy_id() { return study_id;}

    public String getStudy_name() { return study_name;}

    public String getUrl() { return url;}

    public void setCount(int count) { this.count = count;}

    public void setId(int id) { this.id = id;}

    public void setStudy_id(int study_id) { this.study_id = study_id;}

    public void setStudy_name(String study_name) { this.study_name = study_name;}

    public void setUrl(String url) { this.url = url;}
}
