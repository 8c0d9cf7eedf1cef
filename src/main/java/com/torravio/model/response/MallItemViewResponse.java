/*
 * Response exposing a public content list of MallItemViewBean items, null until the field is
 * assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.MallItemViewBean;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class MallItemViewResponse extends BaseResponse {
    public ArrayList<MallItemViewBean> content;
}
