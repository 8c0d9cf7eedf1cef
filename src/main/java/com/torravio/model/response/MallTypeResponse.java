/*
 * Response exposing a public content list of MallTypeBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.MallTypeBean;

import java.util.ArrayList;

/**
 * 商城类型
 */
public class MallTypeResponse extends BaseResponse {
    public ArrayList<MallTypeBean> content;
}
