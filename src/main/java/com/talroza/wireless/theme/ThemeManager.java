/*
 * Paints window and view backgrounds dark grey or white depending on the stored "night_theme"
 * flag, which is read from preferences again on each call.
 */
package com.talroza.wireless.theme;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.talroza.wireless.utils.PersistentUtil;

/**
 * 日间/夜间主题
 */
public class ThemeManager {

	private static final ThemeManager instance = new ThemeManager();

	public static ThemeManager getInstance() {
		return instance;
	}

	public boolean isNightTheme() {
		return PersistentUtil.getGlobalValue("night_theme", false);
	}

	private int backgroundColor() {
		return isNightTheme() ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE;
	}

	/** 按当前主题设置界面背景 */
	public void apply(Activity activity) {
		// Only views painted at call time are affected; changing the flag later does not repaint
		// them.
		activity.getWindow().getDecorView().setBackgroundColor(backgroundColor());
	}

	/** 按当前主题设置控件背景 */
	public void addSkinViews(View view) {
		view.setBackgroundColor(backgroundColor());
	}
}
