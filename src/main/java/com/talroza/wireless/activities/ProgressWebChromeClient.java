/*
 * Mirrors the page's loading state into WebViewActivity: the progress bar follows the load, and
 * each received title goes to titleView and shareTitle.
 */
package com.talroza.wireless.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talroza.wireless.hybrid.MyWebview;

/**
 * 页面加载进度和标题
 */
class ProgressWebChromeClient extends WebChromeClient {

	final WebViewActivity activity;
	final MyWebview webView;

	ProgressWebChromeClient(WebViewActivity activity, MyWebview webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar is visible below 100 and hidden at 100; for example, 45 shows the bar at 45 and
		// 100 hides it.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		activity.shareTitle = title;
	}
}
