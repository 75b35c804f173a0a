/*
 * Cancel button of the word library download dialog: it closes the dialog and finishes
 * WordMemoryList, since no words can be shown without the library.
 */
package com.talroza.wireless.activities;

import android.content.DialogInterface;

/**
 * 取消下载词库：没有词库无法显示单词，关闭界面
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {

	final WordMemoryList activity;

	DownloadCancelListener(WordMemoryList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
