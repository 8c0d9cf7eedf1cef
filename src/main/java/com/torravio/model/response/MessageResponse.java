/*
 * Response exposing a public content list of MessageBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.MessageBean;

import java.util.ArrayList;

/**
 * 信息
 */
public class MessageResponse extends BaseResponse {
    public ArrayList<MessageBean> content;
}
