/*
 * Response exposing a public content list of CircleFriendBean items, null until the field is
 * assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CircleFriendBean;

import java.util.ArrayList;

/**
 * 圈子好友
 */
public class CircleFriendResponse extends BaseResponse {
    public ArrayList<CircleFriendBean> content;
}
