/*
 * Lays out every adapter item in one horizontal LinearLayout inside a scroll view, with no view
 * recycling, and routes item clicks to an AdapterView listener.
 */
package com.talroza.wireless.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向列表：显示适配器的全部项，可点击、可滚动到指定位置
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(BaseAdapter adapter) {
		// Rebuilds from scratch; later adapter changes appear only after another setAdapter call.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Views are built with no convertView, so each item is created fresh here.
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The listener is read at click time, so it can be set before or after the
					// adapter.
					if (listener != null) {
						// There is no AdapterView, so the parent is null and the id is the
						// position.
						listener.onItemClick(null, item, position, position);
					}
				}
			});
			row.addView(item);
		}
	}

	/** 横向滚动到x */
	public void scrollTo(int x) {
		scrollTo(x, 0);
	}
}
