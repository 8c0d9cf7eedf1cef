/*
 * Paged request body that adds one int field, btype, which stays 0 until set.
 */
package com.torravio.model.request;

/**
 * 教材
 */
public class BookRequest extends PageRequest {

    int btype;

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }
}
