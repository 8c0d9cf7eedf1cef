/*
 * Shared record for two lists, work books and top students' notes, so both use the same fields and
 * getters.
 */
package com.torravio.model.bean;

/**
 * One work book or top student's note ("workbook/list", "supernote/list"). count is its number
 * of pages; a blank solutionurl means there is nothing to view.
 */
public class WorkBookBean {

    private int bookid;

    private String title;

    private String image;

    /**
     * Page count; 0 until set.
     */
    private int count;

    private String solutionurl;

    public int getBookid() { return bookid;}

    public int getCount() { return count;}

    public String getImage() { return image;}

    public String getSolutionurl() { return solutionurl;}

    public String getTitle() { return title;}

    public void setBookid(int bookid) { this.bookid = bookid;}

    public void setCount(int count) { this.count = count;}

    public void setImage(String image) { this.image = image;}

    public void setSolutionurl(String solutionurl) { this.solutionurl = solutionurl;}

    public void setTitle(String title) { this.title = title;}
}
