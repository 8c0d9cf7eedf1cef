/*
 * Parameter object for an add-download request. It extends RequestParams with an item's id, type
 * and file details and has no logic.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 添加下载
 */
public class DownloadAddRequest extends RequestParams {

    /**
     * Package-private, so code in the same package can set these fields directly as well as
     * through the setters.
     */
    int type;
    int did;
    String title;
    String url;
    String extension;

    public int getDid() {
        return did;
    }

    public String getExtension() {
        return extension;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
