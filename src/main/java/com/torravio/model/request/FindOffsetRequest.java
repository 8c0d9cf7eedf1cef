/*
 * Request parameters pairing an int findid with an int offset, both 0 until set; offset is stored
 * as given, with no range check, so negatives pass through.
 */
package com.torravio.model.request;

import com.torravio.api.RequestParams;

/**
 * 上一个和下一个
 */
public class FindOffsetRequest extends RequestParams {
    int findid;
    int offset;

    public int getFindid() {
        return findid;
    }

    public int getOffset() {
        return offset;
    }

    public void setFindid(int findid) {
        this.findid = findid;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
