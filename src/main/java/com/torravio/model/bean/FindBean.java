/*
 * Plain record for one find entry. url and type together choose what happens, and a non-blank url
 * takes precedence.
 */
package com.torravio.model.bean;

/**
 * One entry of "find/list". A non-blank url opens that page; otherwise type is the board whose
 * sub list is shown.
 */
public class FindBean {

    private String name;

    private String des;

    private String headurl;

    private String url;

    /**
     * Used when url is blank: url "" with type 3 shows the sub list of board 3.
     */
    private int type;

    public String getDes() { return des;}

    public String getHeadurl() { return headurl;}

    public String getName() { return name;}

    public int getType() { return type;}

    public String getUrl() { return url;}

    public void setDes(String des) { this.des = des;}

    public void setHeadurl(String headurl) { this.headurl = headurl;}

    public void setName(String name) { this.name = name;}

    public void setType(int type) { this.type = type;}

    public void setUrl(String url) { this.url = url;}
}
