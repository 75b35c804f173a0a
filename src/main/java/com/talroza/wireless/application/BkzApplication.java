/*
 * Records itself in onCreate so static helpers can reach the application context; getInstance
 * returns null before that.
 */
package com.talroza.wireless.application;

import android.app.Application;

/**
 * 应用入口，保存静态工具类使用的Context
 */
public class BkzApplication extends Application {

	private static BkzApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static BkzApplication getInstance() {
		return instance;
	}
}
