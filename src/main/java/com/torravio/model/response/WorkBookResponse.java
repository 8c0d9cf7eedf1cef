/*
 * Response exposing a public content list of WorkBookBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.WorkBookBean;

import java.util.ArrayList;

/**
 * 线上课本
 */
public class WorkBookResponse extends BaseResponse {
    public ArrayList<WorkBookBean> content;
}
