/*
 * Lists words as "word  meaning" rows and prefixes the row at the remembered position with an
 * arrow; notifyFlag moves the arrow and redraws.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.WordDao;

import java.util.ArrayList;

/**
 * 单词列表，标出已经背到的位置
 */
public class WordListAdapter extends TextListAdapter<WordDao> {

	private int selectedPosition;

	public WordListAdapter(Context context, int selectedPosition, ArrayList<WordDao> data) {
		super(context, data);
		this.selectedPosition = selectedPosition;
	}

	/** 更新已经背到的位置 */
	public void notifyFlag(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	CharSequence getText(int position, WordDao item) {
		// Only the row whose index equals selectedPosition gets "▶ "; a value such as -1 marks no
		// row.
		return (position == selectedPosition ? "▶ " : "") + item.word + "  " + item.meaning;
	}
}
