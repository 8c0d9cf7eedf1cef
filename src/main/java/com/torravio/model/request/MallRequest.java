/*
 * Paged request adding three int fields, type, toptype and midtype, each 0 until set; the setters
 * apply no check linking one field to another.
 */
package com.torravio.model.request;

/**
 * 商品分类
 */
public class MallRequest extends PageRequest {

    //板块
    int type;
    int toptype;
    int midtype;

    public int getMidtype() {
        return midtype;
    }

    public int getToptype() {
        return toptype;
    }

    public int getType() {
        return type;
    }

    public void setMidtype(int midtype) {
        this.midtype = midtype;
    }

    public void setToptype(int toptype) {
        this.toptype = toptype;
    }

    public void setType(int type) {
        this.type = type;
    }
}
