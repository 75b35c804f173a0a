/*
 * Saves the user returned by a refresh request as the current account when the response reports
 * success, and keeps the stored token if the response has none. Every failure is only logged.
 */
package com.talroza.wireless.hybrid;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.utils.UserAccount;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

/**
 * 保存服务器返回的用户信息；返回中没有token时沿用原token
 */
class UserInfoCallback extends RequestCallBack<String> {

	final NativeHandler handler;

	UserInfoCallback(NativeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getBoolean("success")) {
				User user = JSON.parseObject(json.getString("data"), User.class);
				User old = UserAccount.getInstance().getUser();
				// Example: data {"alias":"x"} with a stored token "tk1" is saved with token "tk1".
				// With no stored user the token stays null, so isLogin will be false.
				if (user.getToken() == null && old != null) {
					user.token = old.getToken();
				}
				UserAccount.getInstance().saveAccount(user);
			}
		} catch (Exception e) {
			LogUtils.e("refresh user: " + e);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("refresh user: " + msg);
	}
}
