/*
 * WebView subclass for embedded pages, adding only the XML inflation constructor.
 */
package com.talroza.wireless.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 内嵌H5页面使用的WebView
 */
public class MyWebview extends WebView {

	public MyWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
