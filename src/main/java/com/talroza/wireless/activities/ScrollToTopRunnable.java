/*
 * Draws activity.headerView into a bitmap and writes it as a PNG to AppConfig.IMAGE_TEMP_PATH,
 * creating the parent directories first.
 */
package com.talroza.wireless.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talroza.wireless.application.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 列表回到顶部后把排名头部截图保存为分享图片（AppConfig.IMAGE_TEMP_PATH）
 */
class ScrollToTopRunnable implements Runnable {

	final WordTestRankingActivity activity;

	ScrollToTopRunnable(WordTestRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View header = activity.headerView;
		// Math.max keeps the size at least 1x1, because createBitmap throws on a width or height
		// of zero, as a header that has not been laid out yet would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(header.getWidth(), 1), Math.max(header.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		header.draw(new Canvas(bitmap));
		File file = new File(AppConfig.IMAGE_TEMP_PATH);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed even if compress throws; write errors are only printed.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
