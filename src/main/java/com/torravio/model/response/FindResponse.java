/*
 * Response exposing a public content list of FindBean items, null until assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.FindBean;

import java.util.ArrayList;

/**
 * 发现
 */
public class FindResponse extends BaseResponse {
    public ArrayList<FindBean> content;
}
