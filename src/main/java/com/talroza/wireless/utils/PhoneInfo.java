/*
 * Returns the app's own PackageInfo with no extra flags, rethrowing the checked
 * NameNotFoundException as IllegalStateException so callers need no try block.
 */
package com.talroza.wireless.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talroza.wireless.application.BkzApplication;

/**
 * 应用和设备信息
 */
public class PhoneInfo {

	public static PackageInfo getAppInfo() {
		BkzApplication app = BkzApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
