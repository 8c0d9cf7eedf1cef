/*
 * Response exposing a public content list of MallBean items, null until assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.MallBean;

import java.util.ArrayList;

/**
 * 商城
 */
public class MallResponse extends BaseResponse {
    public ArrayList<MallBean> content;
}
