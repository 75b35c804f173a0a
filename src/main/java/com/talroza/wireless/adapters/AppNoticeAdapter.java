/*
 * Shows each notice as one text row holding only its title, through the shared text-row adapter
 * that accepts a null list.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.Advs;

import java.util.List;

/**
 * 通知
 */
public class AppNoticeAdapter extends TextListAdapter<Advs> {

	public AppNoticeAdapter(Context context, List<Advs> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, Advs item) {
		return item.title;
	}
}
