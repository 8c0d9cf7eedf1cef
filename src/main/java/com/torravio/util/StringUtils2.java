package com.torravio.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 * 
 */
public class StringUtils2 {
	/**
	 * 判断字符串str是否为空或者null,若为空或null返回true,否则返回false <li>不仅仅判断了null,空,也判断了字符串"null"
	 * 
	 * @param str
	 *            待判断字符串
	 * @return true为空或者为null,否则为false
	 */
	public static boolean isBlank(String str) {
		// Whitespace-only counts as blank, but "null" matches only exactly: " null " and "NULL"
		// are not blank.
		return null == str || TextUtils.isEmpty(str.trim())
				|| "null".equals(str);
	}

	/**
	 * 判断字符串str是否为不空或者null,若为空或null返回false,否则返回true
	 * <li>不仅仅判断了null,空,也判断了字符串"null"
	 * 
	 * @param str
	 *            待判断字符串
	 * @return false为空或者为null,否则为true
	 */
	public static boolean isNotBlank(String str) {
		// The exact negation of isBlank.
		return null != str && !TextUtils.isEmpty(str.trim())
				&& !"null".equals(str);
	}
}
