/*
 * Request parameters holding raw photo bytes; the getter and setter pass the same array reference
 * around rather than a copy.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 设置头像
 */
public class HeaderRequest extends RequestParams {

    byte[] mPhotoArray;

    public byte[] getmPhotoArray() {
        return mPhotoArray;
    }

    public void setmPhotoArray(byte[] mPhotoArray) {
        this.mPhotoArray = mPhotoArray;
    }
}
