/*
 * Confirm button of the download dialog: it dismisses the dialog, then calls downloadWordLibrary
 * on WordMemoryList with the url and target path given to the constructor.
 */
package com.talroza.wireless.activities;

import android.content.DialogInterface;

/**
 * 确认下载词库
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final WordMemoryList activity;
	final String url, path;

	DownloadConfirmListener(WordMemoryList activity, String url, String path) {
		this.activity = activity;
		this.url = url;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downloadWordLibrary(url, path);
	}
}
