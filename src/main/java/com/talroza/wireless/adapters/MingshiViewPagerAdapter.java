/*
 * One pager page per teacher, each a TextView showing the user's alias; pages are created and
 * removed by the base pager adapter.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talroza.wireless.beans.User;

import java.util.List;

/**
 * 首页名师：名字
 */
public class MingshiViewPagerAdapter extends ListPagerAdapter<User> {

	public MingshiViewPagerAdapter(Context context, List<User> data) {
		super(context, data);
	}

	@Override
	View createView(User item) {
		TextView view = new TextView(context);
		view.setText(item.alias);
		return view;
	}
}
