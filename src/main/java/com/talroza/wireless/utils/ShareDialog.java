/*
 * Lets the user pick WeChat, WeChat Moments or Sina Weibo, hands the text, image and link to
 * ShareUtils for that platform, and then dismisses. The callJs flag is set by the tag "call" in
 * the public string constructor and is passed on to ShareUtils. The refresh button is hidden here.
 */
package com.talroza.wireless.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talroza.wireless.R;
import com.talroza.wireless.common.utils.ShareUtils;

/**
 * 分享对话框：选择平台后分享文字、图片和链接
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private final String text, image, url;
	/** "call"：分享完成后通知H5页面 */
	private final boolean callJs;

	public ShareDialog(Context context, String text, String imageUrl, String url, String tag) {
		// Only the exact tag "call" enables it; null or any other tag gives false.
		this(context, text, imageUrl, url, "call".equals(tag));
	}

	/** @param shareType 分享类型，2为图片 */
	public ShareDialog(Context context, String text, String imagePath, String url, int shareType) {
		// Always builds a dialog with callJs false.
		this(context, text, imagePath, url, false);
	}

	ShareDialog(Context context, String text, String image, String url, boolean callJs) {
		super(context);
		this.text = text;
		this.image = image;
		this.url = url;
		this.callJs = callJs;
		setTitle("分享到");
		setContentView(R.layout.dialog_share);
		// Hidden here; the web-page subclass shows it again and attaches its own listener.
		findViewById(R.id.btn_refresh).setVisibility(View.GONE);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_moments).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		// Any click other than the two WeChat buttons selects Sina Weibo; only the three share
		// buttons are wired to this listener.
		Platform platform = v.getId() == R.id.share_wx ? new Wechat(context)
				: v.getId() == R.id.share_moments ? new WechatMoments(context) : new SinaWeibo(context);
		new ShareUtils(context, callJs).share(context, platform.getName(), platform, text, image, url);
		dismiss();
	}
}
