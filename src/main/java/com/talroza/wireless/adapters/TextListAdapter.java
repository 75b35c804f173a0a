/*
 * Base list adapter with one text line per item: subclasses turn each item into text through
 * getText, and setData replaces the whole list.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行一段文字的列表适配器，数据可为null
 */
abstract class TextListAdapter<T> extends ArrayAdapter<T> {

	TextListAdapter(Context context, List<T> data) {
		super(context, android.R.layout.simple_list_item_1);
		setData(data);
	}

	public void setData(List<T> data) {
		// Clearing first means a null list leaves the adapter empty rather than keeping the old
		// rows.
		clear();
		if (data != null) {
			addAll(data);
		}
	}

	abstract CharSequence getText(int position, T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The stock simple_list_item_1 row is a TextView, so the cast holds; its default text is
		// then overwritten.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getText(position, getItem(position)));
		return view;
	}
}
