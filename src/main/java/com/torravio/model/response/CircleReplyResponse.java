/*
 * Response exposing a public content list of CircleReplyBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleReplyBean;

import java.util.ArrayList;

/**
 * 圈子回复
 */
public class CircleReplyResponse extends BaseResponse {
    public ArrayList<CircleReplyBean> content;
}
