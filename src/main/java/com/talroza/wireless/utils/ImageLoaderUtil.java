/*
 * Downloads an image URL to a file in the image cache directory and, on success, decodes the file
 * and sets it on the ImageView. Empty URLs and failed downloads leave the view unchanged.
 */
package com.talroza.wireless.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.common.utils.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 网络图片加载：下载到图片缓存目录后显示
 */
public class ImageLoaderUtil {

	/** 头像 */
	public static final int IMG_HEAD = 1;

	/** @param type 图片类型，如 IMG_HEAD */
	public static void loadImg(String url, ImageView view, int type) {
		// Every type loads the same way.
		loadImg(url, view);
	}

	public static void loadImg(String url, final ImageView view) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// The name comes from the URL's hash, so the same URL always maps to the same file.
		String path = AppConfig.IMAGE_CACHE_DIR + "/img_" + url.hashCode();
		new HttpUtils().download(url, path, false, false, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// The final view is captured so the callback can set the bitmap once the download
				// completes.
				view.setImageBitmap(BitmapFactory.decodeFile(responseInfo.result.getPath()));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
