/*
 * Holds only the image address of one viewer of a mall item.
 */
package com.torravio.model.bean;

/**
 * One user who viewed a mall item ("mall/view").
 */
public class MallItemViewBean {

    private String headimg;

    public String getHeadimg() { return headimg;}

    public void setHeadimg(String headimg) { this.headimg = headimg;}
}
