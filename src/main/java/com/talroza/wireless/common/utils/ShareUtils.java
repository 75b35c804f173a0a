/*
 * Shares text, a url and an optional image to a third-party platform and listens for the result.
 * On completion it shows a toast and, when built with callJs, broadcasts an action so a web page
 * can react.
 */
package com.talroza.wireless.common.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 第三方分享
 */
public class ShareUtils implements PlatformActionListener {

	private final Context context;
	/** 分享完成后通知H5页面（广播 share.js） */
	private final boolean callJs;

	public ShareUtils(Context context) {
		this(context, false);
	}

	public ShareUtils(Context context, boolean callJs) {
		this.context = context;
		this.callJs = callJs;
	}

	public void share(Context context, String platformName, Platform platform, String text, String url) {
		share(context, platformName, platform, text, null, url);
	}

	/** @param image 网络图片地址或本地图片路径 */
	public void share(Context context, String platformName, Platform platform, String text, String image, String url) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.text = text;
		params.url = url;
		// Only strings starting with http go to imageUrl; anything else, null included, is set as
		// a local path.
		if (image != null && image.startsWith("http")) {
			params.imageUrl = image;
		} else {
			params.imagePath = image;
		}
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int action) {
		// The toast uses the context given to the constructor, not the one passed to share.
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		if (callJs) {
			context.sendBroadcast(new Intent("com.talroza.liuxue.share.js"));
		}
	}
}
