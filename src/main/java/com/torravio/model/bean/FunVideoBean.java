/*
 * Plain record of one video entry with display fields, up to three optional tags and a play url.
 * It has no logic beyond getters and setters.
 */
package com.torravio.model.bean;

/**
 * One good video ("funvideo/list"). play is the play count as shown; tag1..tag3 may be blank.
 */
public class FunVideoBean {

    private int id;

    private String title;

    private String imgurl;

    private String time;

    /**
     * Held as a string, so the count is shown exactly as received rather than formatted.
     */
    private String play;

    /**
     * The tags are three separate fields rather than a list, so each one must be checked for blank
     * on its own.
     */
    private String tag1;

    private String tag2;

    private String tag3;

    private String playurl;

    private int live;

    public int getId() { return id;}

    public String getImgurl() { return imgurl;}

    public int getLive() { return live;}

    public String getPlay() { return play;}

    public String getPlayurl() { return playurl;}

    public String getTag1() { return tag1;}

    public String getTag2() { return tag2;}

    public String getTag3() { return tag3;}

    public String getTime() { return time;}

    public String getTitle() { return title;}

    public void setId(int id) { this.id = id;}

    public void setImgurl(String imgurl) { this.imgurl = imgurl;}

    public void setLive(int live) { this.live = live;}

    public void setPlay(String play) { this.play = play;}

    public void setPlayurl(String playurl) { this.playurl = playurl;}

    public void setTag1(String tag1) { this.tag1 = tag1;}

    public void setTag2(String tag2) { this.tag2 = tag2;}

    public void setTag3(String tag3) { this.tag3 = tag3;}

    public void setTime(String time) { this.time = time;}

    public void setTitle(String title) { this.title = title;}
}
