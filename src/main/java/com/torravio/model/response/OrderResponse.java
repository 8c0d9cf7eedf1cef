/*
 * Response exposing a public content list of OrderBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.OrderBean;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderResponse extends BaseResponse {
    public ArrayList<OrderBean> content;
}
