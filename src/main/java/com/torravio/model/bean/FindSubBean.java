/*
 * Adds find_id, find_name and find_url, each a public field with a getter and setter, to what it
 * inherits from BaseResponse.
 */
package com.torravio.model.bean;

import com.torravio.api.BaseResponse;

public class FindSubBean extends BaseResponse {

    /**
     * Reads as 0 until set.
     */
    public int find_id;

    public int getFind_id() { return find_id; }

    public void setFind_id(int find_id) { this.find_id = find_id; }


    public String find_name;

    public String getFind_name() { return find_name; }

    public void setFind_name(String find_name) { this.find_name = find_name; }


    public String find_url;

    public String getFind_url() { return find_url; }

    public void setFind_url(String find_url) { this.find_url = find_url; }
}
