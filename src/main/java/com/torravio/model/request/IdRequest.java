/*
 * Request parameters carrying one int id, which is 0 until setId stores a value.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * id
 */
public class IdRequest extends RequestParams {

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
