/*
 * One pager page per student, each page a plain TextView holding that student's alias, built on
 * demand by the base pager adapter.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talroza.wireless.beans.XueyuanInfo;

import java.util.List;

/**
 * 首页高徒：名字
 */
public class GaotuViewPagerAdapter extends ListPagerAdapter<XueyuanInfo> {

	public GaotuViewPagerAdapter(Context context, List<XueyuanInfo> data) {
		super(context, data);
	}

	@Override
	View createView(XueyuanInfo item) {
		TextView view = new TextView(context);
		view.setText(item.alias);
		return view;
	}
}
