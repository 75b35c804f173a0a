/*
 * WebViewClient for WebViewActivity. Every URL the page navigates to goes through
 * JsBridge.callMethod, and its result decides whether the WebView loads that URL. When a page
 * finishes loading, the activity's progressContainer is hidden.
 */
package com.talroza.wireless.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talroza.wireless.hybrid.JsBridge;

/**
 * 页面加载：hybrid:// 调用交给JsBridge，页面加载完成后隐藏加载视图
 */
class PageWebViewClient extends WebViewClient {

	final WebViewActivity activity;
	private final JsBridge bridge;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
		this.bridge = new JsBridge(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the URL was handled here; false lets the WebView load
		// it itself.
		return bridge.callMethod(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressContainer.setVisibility(View.GONE);
	}
}
