/*
 * Response exposing a public content list of SignInBean items, null until it is assigned.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;
import com.torravio.model.bean.SignInBean;

import java.util.ArrayList;

/**
 * 每日签到
 */
public class SignInResponse extends BaseResponse {
    public ArrayList<SignInBean> content;
}
