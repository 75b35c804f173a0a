/*
 * Builds one full-page image per ad for a pager: the base pager adapter calls createView for each
 * page, which loads the ad image into a new ImageView.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talroza.wireless.beans.Advs;
import com.talroza.wireless.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 首页广告图
 */
public class BannerAdapter extends ListPagerAdapter<Advs> {

	public BannerAdapter(Context context, List<Advs> data) {
		super(context, data);
	}

	@Override
	View createView(Advs item) {
		ImageView view = new ImageView(context);
		// CENTER_CROP fills the page and trims the image edges rather than leaving empty bands.
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setContentDescription(item.title);
		ImageLoaderUtil.loadImg(item.image, view);
		return view;
	}
}
