/*
 * Receiver for the WeChat Pay result broadcast: whatever the intent says, it asks the activity to
 * query the order status with the pay type "wxpay".
 */
package com.talroza.wireless.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付结果（成功或失败）到达后查询订单状态
 */
class PayResultReceiver extends BroadcastReceiver {

	final WebViewActivity activity;

	PayResultReceiver(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startPayQuery("wxpay");
	}
}
