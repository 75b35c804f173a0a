/*
 * Result listener for reporting the current word group: the response body goes to the debug log
 * and any failure message goes to the error log, and nothing is shown to the user.
 */
package com.talroza.wireless.activities;

import com.talroza.wireless.utils.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

/**
 * 上报当前分组的结果，只记录日志
 */
class OnePartCallback extends OnHttpLoadListener {

	final WordPlanActivity activity;

	OnePartCallback(WordPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.d("onepart: " + result);
	}

	@Override
	public void onFailure(String msg) {
		LogUtils.e("onepart: " + msg);
	}
}
