/*
 * Plain data holder for one banner entry: an int drawable plus image and url strings, set together
 * by the constructor.
 */
package com.torravio.model.bean;

public class BannerModel {

    public int    drawable;
    public String image;
    public String url;

    /**
     * Stores the arguments as given, with no null check, so image or url may be null.
     */
    public BannerModel(int drawable, String image, String url) {

        this.drawable = drawable;
        this.image = image;
        this.url = url;
    }

    public int getDrawable() { return drawable;}

    public String getImage() { return image; }

    public String getUrl() { return url; }

    public void setDrawable(int drawable) { this.drawable = drawable; }

    public void setImage(String image) { this.image = image; }

    public void setUrl(String url) { this.url = url; }

}
