/*
 * Plain pair of a category id and its display name, with getters and setters only.
 */
package com.torravio.model.bean;

/**
 * One category of good videos ("funvideo/category").
 */
public class FunCategoryBean {

    private int typeid;

    private String typename;

    public int getTypeid() { return typeid;}

    public String getTypename() { return typename;}

    public void setTypeid(int typeid) { this.typeid = typeid;}

    public void setTypename(String typename) { this.typename = typename;}
}
