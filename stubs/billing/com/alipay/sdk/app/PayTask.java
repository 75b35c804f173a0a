/*
 * Plain stand-in for the payment SDK that the H5 pay flow hands its orders to (alipay and wxpay).
 * It takes no money: every order answers unpaid (resultStatus 6001), unless a test's own call to
 * setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={unpaid};result={}";
	}

	public static void setPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}
}
