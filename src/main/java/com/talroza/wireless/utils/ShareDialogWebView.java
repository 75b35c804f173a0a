/*
 * Share dialog for web pages. It shares the title and original URL with no image, and shows the
 * refresh button wired to the caller's listener.
 */
package com.talroza.wireless.utils;

import android.content.Context;
import android.view.View;

import com.talroza.wireless.R;

/**
 * H5页面的分享对话框：分享页面的原始地址，刷新按钮交给页面的点击监听处理
 */
public class ShareDialogWebView extends ShareDialog {

	public ShareDialogWebView(Context context, String title, String originalUrl, String url, View.OnClickListener listener) {
		super(context, title, null, originalUrl, false);
		View refresh = findViewById(R.id.btn_refresh);
		refresh.setVisibility(View.VISIBLE);
		// A refresh click goes to the given listener rather than to ShareDialog.onClick, so it
		// does not dismiss the dialog.
		refresh.setOnClickListener(listener);
	}
}
