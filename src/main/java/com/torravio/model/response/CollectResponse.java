/*
 * Response exposing a public content list of CollectBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CollectBean;

import java.util.ArrayList;

/**
 * 收藏
 */
public class CollectResponse extends BaseResponse {
    public ArrayList<CollectBean> content;
}
