/*
 * Response exposing a public content list of VideoBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.VideoBean;

import java.util.ArrayList;

/**
 * 视频
 */
public class VideoResponse extends BaseResponse {
    public ArrayList<VideoBean> content;
}
