/*
 * Paged request adding one int pid, which defaults to 0 until it is set.
 */
package com.torravio.model.request;

/**
 * 模块
 */
public class VideoRequest extends PageRequest {

    //板块
    int pid;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
