/*
 * Base pager adapter with one page per list item: subclasses supply createView, and each page's
 * view also serves as the pager's key object for that page.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每项一页的ViewPager适配器
 */
abstract class ListPagerAdapter<T> extends PagerAdapter {

	final Context context;
	final List<T> data;

	ListPagerAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	abstract View createView(T item);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(data.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes a page the pager no longer keeps; instantiateItem builds it again through
		// createView if it is revisited.
		container.removeView((View) object);
	}
}
