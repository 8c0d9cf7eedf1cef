/*
 * Plain data holder for one book record, filled through its setters and read through its getters,
 * with no logic of its own.
 */
package com.torravio.model.bean;

/**
 * One book of "book/list". downurl and extension name the file that a download
 * fetches; a blank downurl means the book cannot be downloaded.
 */
public class BookBean {

    /**
     * Integer identifier of the book; the other fields are strings kept as received.
     */
    private int id;

    private String title;

    private String image;

    private String downurl;

    /**
     * The download's file extension, stored apart from downurl.
     */
    private String extension;

    public String getDownurl() { return downurl;}

    public String getExtension() { return extension;}

    public int getId() { return id;}

    public String getImage() { return image;}

    public String getTitle() { return title;}

    public void setDownurl(String downurl) { this.downurl = downurl;}

    public void setExtension(String extension) { this.extension = extension;}

    public void setId(int id) { this.id = id;}

    public void setImage(String image) { this.image = image;}

    public void setTitle(String title) { this.title = title;}
}
