/*
 * Record of one material. It is either an item that can be played or opened or, when url and
 * playurl are both blank, a series that is listed by material_id.
 */
package com.torravio.model.bean;

/**
 * One material of "material/list". A blank url and playurl mark a series whose videos are
 * listed under material_id; grade is 1 for primary, 2 for junior, otherwise senior school.
 */
public class MaterialBean {

    private int id;

    /**
     * Separate from id; it is the key for a series' video list, so a series row with material_id
     * 12 lists the videos of material 12.
     */
    private int material_id;

    /**
     * Any value other than 1 or 2, including an unset 0, counts as senior school.
     */
    private int grade;

    private String title;

    private String imgurl;

    private String url;

    private String playurl;

    private String extension;

    private int live;

    public String getExtension() { return extension;}

    public int getGrade() { return grade;}

    public int getId() { return id;}

    public String getImgurl() { return imgurl;}

    public int getLive() { return live;}

    public int getMaterial_id() { return material_id;}

    public String getPlayurl() { return playurl;}

    public String getTitle() { return title;}

    public String getUrl() { return url;}

    public void setExtension(String extension) { this.extension = extension;}

    public void setGrade(int grade) { this.grade = grade;}

    public void setId(int id) { this.id = id;}

    public void setImgurl(String imgurl) { this.imgurl = imgurl;}

    public void setLive(int live) { this.live = live;}

    public void setMaterial_id(int material_id) { this.material_id = material_id;}

    public void setPlayurl(String playurl) { this.playurl = playurl;}

    public void setTitle(String title) { this.title = title;}

    public void setUrl(String url) { this.url = url;}
}
