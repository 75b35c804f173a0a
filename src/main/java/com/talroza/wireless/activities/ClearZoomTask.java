/*
 * Timer task that posts back to the UI thread to destroy the activity's webView, because WebView
 * methods must run on the main thread.
 */
package com.talroza.wireless.activities;

import java.util.TimerTask;

/**
 * 缩放控件消失后在主线程销毁WebView（避免缩放控件泄漏）
 */
class ClearZoomTask extends TimerTask {

	final WebViewActivity activity;

	ClearZoomTask(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.webView.destroy();
			}
		});
	}
}
