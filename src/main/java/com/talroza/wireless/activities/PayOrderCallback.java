/*
 * Handles the order-creation response. On success it keeps the order number "sn" in
 * activity.jsCallbackName, passes orderInfo to the Alipay PayTask, and then starts the status
 * query with the same pay type. Every failure path closes the progress dialog and shows a toast.
 */
package com.talroza.wireless.activities;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

/**
 * 下单结果：记下订单号，把订单交给支付SDK，然后查询订单状态
 */
class PayOrderCallback extends RequestCallBack<String> {

	final WebViewActivity activity;
	final String payType;

	PayOrderCallback(WebViewActivity activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getBoolean("success")) {
				activity.jsCallbackName = json.getString("sn");
				// The pay result string is only logged; the order state is taken from
				// startPayQuery instead.
				LogUtils.d(new PayTask(activity).pay(json.optString("orderInfo"), true));
				activity.startPayQuery(payType);
			} else {
				activity.DismissProgressDialog();
				// Shows the server's "messages" text, or a default text when it is absent.
				activity.showToast(json.optString("messages", "支付失败，请重试"));
			}
		} catch (Exception e) {
			activity.DismissProgressDialog();
			activity.showToast("支付失败，请重试");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.DismissProgressDialog();
		activity.showToast("支付失败，请重试");
	}
}
