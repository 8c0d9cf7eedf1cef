/*
 * Static, stateless checks that all return booleans: the String overloads treat null as empty or
 * invalid rather than throwing, while isEmpty(EditText) reads the field's current text. Format
 * checks use precompiled patterns with matches(), so the whole string must fit, not just a part of
 * it.
 */
package com.torravio.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks of strings and of what was typed into input fields.
 */
public class StringUtils {

	/** 11 digits starting with 1, as mainland mobile numbers are. */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/** 6 to 14 letters or digits. */
	private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,14}$");

	/**
	 * True for null or "" only; whitespace is not empty.
	 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * True when the field holds nothing but whitespace.
	 */
	public static boolean isEmpty(EditText edit) {
		// Throws if edit is null; the text is read at call time, so the result reflects what is
		// typed now.
		return edit.getText().toString().trim().length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean isEqual(String a, String b) {
		// Delegates to TextUtils.equals, which compares by content, so two distinct String objects
		// with the same text are equal.
		return TextUtils.equals(a, b);
	}

	/**
	 * The number must come without spaces, e.g. "13812345678".
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	public static boolean isValidPassword(String password) {
		// E.g. "abc123" passes, "abc12" is one character short, and "abc_123" fails on the
		// underscore; null returns false without matching.
		return password != null && PASSWORD_PATTERN.matcher(password).matches();
	}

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
