package com.torravio.util;

import android.view.View;
import android.widget.TextView;

/**
 * TextView 控件相关工具类，如显示、隐藏等
 * 
 */
public class TextViewUtils {

	/**
	 * 设置文本内容， 如果文本内容为null 或者空字符串，则隐藏当前TextView
	 * 
	 * @param tv
	 *            TextView
	 * @param text
	 *            文本内容
	 */
	public static void setTextOrHide(TextView tv, String text) {
		// Blank text uses GONE, so the view takes no layout space; non-blank text makes it visible
		// again.
		if (StringUtils.isBlank(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}

}
