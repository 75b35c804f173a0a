/*
 * Callback for the word library download: progress updates the activity's progressDialog, success
 * closes the dialog and loads the words from the database, and failure shows a toast and finishes
 * the activity.
 */
package com.talroza.wireless.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 词库下载：更新进度，完成后读取单词，失败则提示并关闭界面
 */
class WordDownloadCallback extends RequestCallBack<File> {

	final WordMemoryList activity;

	WordDownloadCallback(WordMemoryList activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// total is not positive when the size is unknown, and skipping that case avoids a division
		// by zero; for example, 512 of 2048 bytes gives 25.
		if (total > 0) {
			activity.progressDialog.setProgress((int) (current * 100 / total));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		activity.DismissProgressDialog();
		activity.loadWordsFromDb();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.DismissProgressDialog();
		activity.showToast("词库下载失败，请稍后重试");
		activity.finish();
	}
}
