/*
 * Handler on the main looper: any message moves WelcomeActivity to its next page unless the
 * activity is already finishing.
 */
package com.talroza.wireless.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 闪屏结束后跳转下一界面
 */
class SplashHandler extends Handler {

	final WelcomeActivity activity;

	SplashHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ignores messages that arrive after the activity started finishing.
		if (!activity.isFinishing()) {
			activity.goToNextPage();
		}
	}
}
