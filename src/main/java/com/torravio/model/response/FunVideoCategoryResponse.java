/*
 * Response exposing a public content list of FunCategoryBean items, null until the field is
 * assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.FunCategoryBean;

import java.util.ArrayList;

/**
 * 趣味视频分类
 */
public class FunVideoCategoryResponse extends BaseResponse {
    public ArrayList<FunCategoryBean> content;
}
