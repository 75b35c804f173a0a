/*
 * Static helpers that find a child view, with its type inferred from the caller, and optionally
 * attach a click listener.
 */
package com.talroza.wireless.adapters;

import android.view.View;

/**
 * 查找子控件
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View root, int id) {
		return (T) root.findViewById(id);
	}

	public static <T extends View> T get(View root, int id, View.OnClickListener listener) {
		T view = get(root, id);
		view.setOnClickListener(listener);
		return view;
	}
}
