/*
 * Response exposing a public content list of FunVideoBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.FunVideoBean;

import java.util.ArrayList;

/**
 * 趣味视频
 */
public class FunVideoResponse extends BaseResponse {
    public ArrayList<FunVideoBean> content;
}
