/*
 * Response exposing a public content list of StudyBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.StudyBean;

import java.util.ArrayList;

/**
 * 课程
 */
public class StudyResponse extends BaseResponse {
    public ArrayList<StudyBean> content;
}
