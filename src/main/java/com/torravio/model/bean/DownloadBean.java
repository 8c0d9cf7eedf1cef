/*
 * Record of one download list entry that combines fields from the server with progress kept on the
 * client. The client-side fields start at 0 and false until they are set.
 */
package com.torravio.model.bean;

/**
 * One entry of the user's download list ("userdown/list"). downSize, totalSize and loadImg are
 * kept on the client only: the progress last reported and whether the icon was loaded.
 */
public class DownloadBean {

    private int did;

    private String title;

    private String url;

    private String extension;

    private String image;

    /**
     * Bytes reported so far. Together with totalSize it gives the progress; 250 of 1000 is 25%.
     */
    private int downSize;

    /**
     * Stays 0 until set, so any ratio of downSize to it must check for zero first.
     */
    private int totalSize;

    private boolean loadImg;

    public int getDid() { return did;}

    public int getDownSize() { return downSize;}

    public String getExtension() { return extension;}

    public String getImage() { return image;}

    public boolean isLoadImg() { return loadImg;}

    public String getTitle() { return title;}

    public int getTotalSize() { return totalSize;}

    public String getUrl() { return url;}

    public void setDid(int did) { this.did = did;}

    public void setDownSize(int downSize) { this.downSize = downSize;}

    public void setExtension(String extension) { this.extension = extension;}

    public void setImage(String image) { this.image = image;}

    public void setLoadImg(boolean loadImg) { this.loadImg = loadImg;}

    public void setTitle(String title) { this.title = title;}

    public void setTotalSize(int totalSize) { this.totalSize = totalSize;}

    public void setUrl(String url) { this.url = url;}
}
