/*
 * Response exposing a public content list of CircleReplyCommentBean items, null until the field is
 * assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleReplyCommentBean;

import java.util.ArrayList;

/**
 * 圈子评论回复
 */
public class CircleReplyCommentResponse extends BaseResponse {
    public ArrayList<CircleReplyCommentBean> content;
}
