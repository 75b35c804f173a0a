/*
 * Adapts xUtils callbacks to string-level onSuccess and onFailure, and runs onFinished after
 * either one, even when the subclass method throws.
 */
package com.talroza.wireless.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求结果监听：成功或失败之后都会调用onFinished
 */
public abstract class OnHttpLoadListener extends RequestCallBack<String> {

	public abstract void onSuccess(String result);

	public abstract void onFailure(String msg);

	public void onFinished() {
	}

	/**
	 * Final so subclasses cannot skip onFinished; an exception from onSuccess still propagates
	 * after onFinished has run.
	 */
	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			onSuccess(responseInfo.result);
		} finally {
			onFinished();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		try {
			onFailure(msg);
		} finally {
			onFinished();
		}
	}
}
