/*
 * Plain data holder for a category, with public fields name, nextname, url and order_id and
 * matching getters and setters.
 */
package com.torravio.model.bean;

public class CategoryBean {

    public String name;

    public String getName() { return name;}

    public void setName(String name) { this.name = name;}

    public String nextname;

    public String getNextname() { return nextname;}

    public void setNextname(String nextname) { this.nextname = nextname;}

    /**
     * Reads as 0 until set, since it is an int field.
     */
    public int order_id;

    public int getOrder_id() { return order_id;}

    public void setOrder_id(int order_id) { this.order_id = order_id;}

    public String url;

    public String getUrl() { return url;}

    public void setUrl(String url) { this.url = url;}
}
