/*
 * Callback for the splash address request: the response body goes to WelcomeActivity.parseSplash,
 * while a failure is only logged and triggers nothing else here.
 */
package com.talroza.wireless.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * 闪屏地址的请求结果
 */
class SplashRequestCallback extends RequestCallBack<String> {

	final WelcomeActivity activity;

	SplashRequestCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.parseSplash(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("splash: " + msg);
	}
}
