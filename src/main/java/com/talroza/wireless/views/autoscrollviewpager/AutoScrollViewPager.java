/*
 * ViewPager that moves one page forward every interval through a self-reposting Runnable on its
 * Handler, wrapping from the last page to the first. Its page animation duration is scaled by a
 * factor through a replaced internal Scroller.
 */
package com.talroza.wireless.views.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动翻页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler();
	private int interval;
	private double durationFactor = 1;

	private final Runnable scrollTask = new Runnable() {
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				// Example: with 3 pages, item 2 goes to item 0. With fewer than two pages it only
				// reposts.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			// Keeps reposting until stopAutoScroll removes it; interval is read again each time.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Reflection on ViewPager's private mScroller; if it fails, the stack trace is printed
			// and the default scroller and durations stay.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(context, new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 每delayMs毫秒翻到下一页 */
	public void startAutoScroll(int delayMs) {
		interval = delayMs;
		// Removes any pending run first so repeated starts never leave two chains posting.
		stopAutoScroll();
		handler.postDelayed(scrollTask, delayMs);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}

	/** 翻页动画时长的倍数 */
	public void setAutoScrollDurationFactor(double factor) {
		durationFactor = factor;
	}
}
