/*
 * Response exposing a public content list of MaterialBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.MaterialBean;

import java.util.ArrayList;

/**
 * 资料
 */
public class MaterialResponse extends BaseResponse {
    public ArrayList<MaterialBean> content;
}
