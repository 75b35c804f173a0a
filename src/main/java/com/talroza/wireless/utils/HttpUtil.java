/*
 * Sends each request through a new xUtils HttpUtils and substitutes BkzRequestParams when no
 * params are given. Both cache flags start true. Turning either one off makes every later send
 * clear the library's shared HTTP cache first.
 */
package com.talroza.wireless.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talroza.wireless.common.BkzRequestParams;

/**
 * 网络请求封装：GET的结果默认缓存，关闭任一缓存则请求必定发往服务器；未给参数时带上用户的token
 */
public class HttpUtil {

	private boolean cacheInMemory = true;
	private boolean cacheOnDisc = true;

	public void cacheInMemory(boolean cacheInMemory) {
		this.cacheInMemory = cacheInMemory;
	}

	public void cacheOnDisc(boolean cacheOnDisc) {
		this.cacheOnDisc = cacheOnDisc;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		// The cache is a static member of HttpUtils, so clearing it drops entries cached for every
		// other request too.
		if (!cacheInMemory || !cacheOnDisc) {
			HttpUtils.sHttpCache.clear();
		}
		new HttpUtils().send(method, url, params == null ? new BkzRequestParams() : params, callBack);
	}
}
