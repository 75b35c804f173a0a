/*
 * Keeps one shared registry of live activities and opens an activity from its simple class name.
 * Activities register and unregister themselves through addActivity and removeActivity;
 * currentActivity reports the most recently added one; finishActivity removes and finishes every
 * instance of a class.
 */
package com.talroza.wireless.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Activity栈管理和按名称打开界面
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 当前（最后加入的）Activity */
	public Activity currentActivity() {
		// Returns null when no activity is registered.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 结束指定类的所有Activity */
	public void finishActivity(Class<?> cls) {
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.getClass().equals(cls)) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// looping over the stack.
				it.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 打开url指定的界面：url是activities包中的类名，param的各字段作为extra传入
	 */
	public void gotoActivity(Context context, String url, String param) throws Exception {
		// Throws ClassNotFoundException for an unknown name, and JSONException if param is not a
		// JSON object.
		Intent intent = new Intent(context, Class.forName("com.talroza.wireless.activities." + url));
		JSONObject json = new JSONObject(param);
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = json.get(key);
			// Booleans and ints keep their types; any other value, including longs, doubles and
			// nested JSON, is passed as its string form.
			if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else {
				intent.putExtra(key, String.valueOf(value));
			}
		}
		// Starting an activity from a context that is not an activity, such as the application,
		// requires the new-task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
