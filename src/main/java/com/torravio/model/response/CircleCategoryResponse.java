/*
 * Response exposing a public content list of CircleCategoryBean items, null until the field is
 * assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleCategoryBean;

import java.util.ArrayList;

/**
 * 圈子板块
 */
public class CircleCategoryResponse extends BaseResponse {
    public ArrayList<CircleCategoryBean> content;
}
