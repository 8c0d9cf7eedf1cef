/*
 * Paged request adding an int type that defaults to 0 when it is never set.
 */
package com.torravio.model.request;

/**
 * 圈子帖子
 */
public class CircleThemeRequest extends PageRequest {

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
