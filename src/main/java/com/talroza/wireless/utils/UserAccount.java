/*
 * Keeps the current user as fastjson text in private preferences, under NativeHandler's preference
 * name and key. Every call reads or writes the stored copy, so no user state is held in memory.
 * getUser returns a freshly parsed object, so changes stick only after saveAccount, as
 * modifyCategory does.
 */
package com.talroza.wireless.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.application.BkzApplication;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.hybrid.NativeHandler;

/**
 * 当前用户，以JSON保存在 NativeHandler.USER_ACCOUNT_PREF 的 KEY_USER 下
 */
public class UserAccount {

	private static final UserAccount instance = new UserAccount();

	public static UserAccount getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return BkzApplication.getInstance().getSharedPreferences(NativeHandler.USER_ACCOUNT_PREF, Context.MODE_PRIVATE);
	}

	public User getUser() {
		String json = prefs().getString(NativeHandler.KEY_USER, null);
		// Returns null when nothing, or an empty string, is stored.
		return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
	}

	public boolean isLogin() {
		User user = getUser();
		// A stored user without a token counts as signed out.
		return user != null && !StringUtils.isEmpty(user.getToken());
	}

	public void saveAccount(User user) {
		prefs().edit().putString(NativeHandler.KEY_USER, JSON.toJSONString(user)).commit();
	}

	public void modifyCategory(int id, String label) {
		User user = getUser();
		// Does nothing when no user is stored.
		if (user != null) {
			user.setCurrentCategoryId(id);
			user.setCurrentCategoryLabel(label);
			user.setCategoryLabel(label);
			saveAccount(user);
		}
	}
}
