/*
 * Builds request parameters that carry the current user's token as a query parameter when a user
 * with a token exists, and carry nothing otherwise.
 */
package com.talroza.wireless.common;

import com.talroza.wireless.beans.User;
import com.talroza.wireless.utils.UserAccount;
import com.lidroid.xutils.http.RequestParams;

/**
 * 请求参数：登录后带上用户的token
 */
public class BkzRequestParams extends RequestParams {

	public BkzRequestParams() {
		User user = UserAccount.getInstance().getUser();
		if (user != null && user.getToken() != null) {
			addQueryStringParameter("token", user.getToken());
		}
	}
}
