/*
 * Holds one record with int id and scid and string time, scurl, u_id and scname, reachable only
 * through its getters and setters.
 */
package com.torravio.model.bean;

public class CollectBean {

    private int id;

    private int scid;

    /**
     * Kept as a String, not a date type, so no parsing or format check happens here.
     */
    private String time;

    private String scurl;

    private String u_id;

    private String scname;

    public int getId() { return id;}

    public int getScid() { return scid;}

    public String getScname() { return scname;}

    public String getScurl() { return scurl;}

    public String getTime() { return time;}

    public String getU_id() { return u_id;}

    public void setId(int id) { this.id = id;}

    public void setScid(int scid) { this.scid = scid;}

    public void setScname(String scname) { this.scname = scname;}

    public void setScurl(String scurl) { this.scurl = scurl;}

    public void setTime(String time) { this.time = time;}

    public void setU_id(String u_id) { this.u_id = u_id;}

}
