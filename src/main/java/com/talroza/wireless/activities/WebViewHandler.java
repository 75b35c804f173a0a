/*
 * Handler on the main looper that receives the status string from PayQueryRunnable as msg.obj. It
 * dismisses the progress dialog, then passes the status to notifyJsCallback for the page.
 */
package com.talroza.wireless.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程处理订单查询结果：关闭进度框并通知H5页面
 */
class WebViewHandler extends Handler {

	final WebViewActivity activity;

	WebViewHandler(WebViewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.DismissProgressDialog();
		activity.notifyJsCallback((String) msg.obj);
	}
}
