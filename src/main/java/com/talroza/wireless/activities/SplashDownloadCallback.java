/*
 * Download callback for the splash image: success logs the saved file's path and failure logs the
 * message. This class only logs; it neither reads nor moves the file.
 */
package com.talroza.wireless.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/**
 * 闪屏图片下载结果，下次启动时显示
 */
class SplashDownloadCallback extends RequestCallBack<File> {

	final WelcomeActivity activity;

	SplashDownloadCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.d("splash saved: " + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("splash download: " + msg);
	}
}
