/*
 * Lists home-page knowledge items one per text row, showing only each item's title; the content
 * body is not shown here.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.OnlineQuestionInfo;

import java.util.List;

/**
 * 首页干货
 */
public class HomeKnowledgePointAdapter extends TextListAdapter<OnlineQuestionInfo> {

	public HomeKnowledgePointAdapter(Context context, List<OnlineQuestionInfo> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, OnlineQuestionInfo item) {
		return item.getTitle();
	}
}
