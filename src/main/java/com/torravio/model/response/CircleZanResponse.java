/*
 * Response exposing a public content list of CircleZanBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleZanBean;

import java.util.ArrayList;

/**
 * 圈子赞数据
 */
public class CircleZanResponse extends BaseResponse {
    public ArrayList<CircleZanBean> content;
}
