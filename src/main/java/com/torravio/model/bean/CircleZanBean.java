/*
 * Holds one liker's image address along with the theme's total like count, which repeats across
 * the list so that any entry can supply it.
 */
package com.torravio.model.bean;

/**
 * One user who liked a theme ("circlezan/list"). total is the theme's like count, the same in
 * every entry.
 */
public class CircleZanBean {

    private String headimg;

    private int total;

    public String getHeadimg() { return headimg;}

    public int getTotal() { return total;}

    public void setHeadimg(String headimg) { this.headimg = headimg;}

    public void setTotal(int total) { this.total = total;}
}
