/*
 * Response exposing a public content list of CircleThemeBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleThemeBean;

import java.util.ArrayList;

/**
 * 圈子帖子
 */
public class CircleThemeResponse extends BaseResponse {
    public ArrayList<CircleThemeBean> content;
}
