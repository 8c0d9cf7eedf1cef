/*
 * Response exposing a public content list of DownloadBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.DownloadBean;

import java.util.ArrayList;

/**
 * 下载
 */
public class DownloadResponse extends BaseResponse {
    public ArrayList<DownloadBean> content;
}
