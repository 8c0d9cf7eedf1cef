/*
 * Response exposing a public content list of FindSubBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.FindSubBean;

import java.util.ArrayList;

/**
 * 子板块
 */
public class FindSubResponse extends BaseResponse {
    public ArrayList<FindSubBean> content;
}
