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
 * H5页面的分享对话框：分享页面的原始地址，刷新按钮交给页面的点击监听处理
 */
public class ShareDialogWebView extends Dialog implements View.OnClickListener {

	private final String title, originalUrl;

	public ShareDialogWebView(Context context, String title, String originalUrl, String url, View.OnClickListener listener) {
		super(context);
		this.title = title;
		this.originalUrl = originalUrl;
		setTitle("分享到");
		setContentView(R.layout.dialog_share);
		findViewById(R.id.btn_refresh).setOnClickListener(listener);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_moments).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		Platform platform = v.getId() == R.id.share_wx ? new Wechat(context)
				: v.getId() == R.id.share_moments ? new WechatMoments(context) : new SinaWeibo(context);
		new ShareUtils(context).share(context, platform.getName(), platform, title, originalUrl);
		dismiss();
	}
}
