/*
 * Typed static get and set helpers over one private SharedPreferences file named "global_values",
 * fetched from the application on each call.
 */
package com.talroza.wireless.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talroza.wireless.application.BkzApplication;

/**
 * 全局配置存储
 */
public class PersistentUtil {

	public static final String SHAREDPREF_CATEGORY_Initialized = "SHAREDPREF_CATEGORY_Initialized";

	private static SharedPreferences prefs() {
		return BkzApplication.getInstance().getSharedPreferences("global_values", Context.MODE_PRIVATE);
	}

	public static String getGlobalValue(String key) {
		// Returns null when the key was never stored.
		return prefs().getString(key, null);
	}

	public static String getGlobalValue(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static boolean getGlobalValue(String key, boolean defValue) {
		// Reading a key that was stored under another type throws ClassCastException, as
		// SharedPreferences does.
		return prefs().getBoolean(key, defValue);
	}

	public static int getGlobalValue(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void setGlobalValue(String key, String value) {
		// commit writes synchronously on the calling thread; its success result is dropped.
		prefs().edit().putString(key, value).commit();
	}

	public static void setGlobalValue(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void setGlobalValue(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}
}
