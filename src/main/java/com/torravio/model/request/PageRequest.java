/*
 * Holds the page number and page size shared by paged requests; subclasses such as WorkBookRequest
 * add their own filters on top, and both values stay 0 until set.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 分页
 */
public class PageRequest extends RequestParams {

    //页码，从1开始
    int page;
    //每页条数
    int pagesize;

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
