/* Stand-in for the xUtils 2 LogUtils (see HttpUtils): writes to the Android log. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "xUtils";

	public static void d(String content) {
		Log.d(TAG, String.valueOf(content));
	}

	public static void e(String content) {
		Log.e(TAG, String.valueOf(content));
	}
}
