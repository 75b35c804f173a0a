/*
 * Handles the word group request: on success the body goes to handleGroupsResponse before
 * emptyLayout is hidden, and on failure emptyLayout switches to its network error state.
 */
package com.talroza.wireless.activities;

import com.talroza.wireless.utils.OnHttpLoadListener;
import com.talroza.wireless.views.EmptyLayout;

/**
 * 单词分组的请求结果：成功后隐藏加载布局，失败显示网络错误
 */
class WordGroupsCallback extends OnHttpLoadListener {

	final WordPlanActivity activity;

	WordGroupsCallback(WordPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// If handleGroupsResponse throws, the next line is not reached and the loading layout
		// stays visible.
		activity.handleGroupsResponse(result);
		activity.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	@Override
	public void onFailure(String msg) {
		activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
	}
}
