/*
 * Response exposing a public content list of CategoryBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.CategoryBean;

import java.util.ArrayList;

/**
 * 分类
 */
public class CategoryResponse extends BaseResponse {
    public ArrayList<CategoryBean> content;
}
