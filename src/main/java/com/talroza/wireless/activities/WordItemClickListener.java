/*
 * Click listener for the word list: the tapped position goes to WordMemoryList.startMemorize, so
 * memorizing starts from that word.
 */
package com.talroza.wireless.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击单词：从该单词开始背
 */
class WordItemClickListener implements AdapterView.OnItemClickListener {

	final WordMemoryList activity;

	WordItemClickListener(WordMemoryList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startMemorize(position);
	}
}
