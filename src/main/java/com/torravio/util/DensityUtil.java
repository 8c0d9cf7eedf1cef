/*
 * Converts dp to whole pixels using the app's display density, rounding half up.
 */
package com.torravio.util;

import com.torravio.common.ApplicationCache;

public class DensityUtil {
	public static int dp2px(float dpValue) {
		float scale = ApplicationCache.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
