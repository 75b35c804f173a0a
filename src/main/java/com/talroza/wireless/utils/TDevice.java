/*
 * Returns the screen width in pixels for the current orientation, from the application's display
 * metrics.
 */
package com.talroza.wireless.utils;

import com.talroza.wireless.application.BkzApplication;

/**
 * 屏幕信息
 */
public class TDevice {

	public static int getScreenWidth() {
		return BkzApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
