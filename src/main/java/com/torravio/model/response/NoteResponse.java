/*
 * Response exposing a public content list of NoteBean items, null until assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.NoteBean;

import java.util.ArrayList;

/**
 * 笔记
 */
public class NoteResponse extends BaseResponse {
    public ArrayList<NoteBean> content;
}
