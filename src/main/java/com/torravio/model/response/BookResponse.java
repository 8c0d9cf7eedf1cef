/*
 * Response exposing a public content list of BookBean items, null until something assigns it.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.BookBean;

import java.util.ArrayList;

/**
 * 教材
 */
public class BookResponse extends BaseResponse {
    public ArrayList<BookBean> content;
}
