/*
 * Runs on a worker thread. It builds the query URL from jsCallbackName and payType, reads the
 * whole response, and posts the resulting status through activity.handler, which handles it on the
 * main thread. Any network or parse error leaves the status as "unknown".
 */
package com.talroza.wireless.activities;

import com.talroza.wireless.application.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 在工作线程向服务器查询订单状态，结果（无法得知时为unknown）交给主线程的handler
 */
class PayQueryRunnable implements Runnable {

	final WebViewActivity activity;
	final String payType;

	PayQueryRunnable(WebViewActivity activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void run() {
		String status = "unknown";
		try {
			// String.valueOf turns a null into the text "null" instead of throwing; both values
			// are URL-encoded.
			String url = AppConfig.URL_PAY_QUERY + "?sn=" + URLEncoder.encode(String.valueOf(activity.jsCallbackName), "UTF-8")
					+ "&pay=" + URLEncoder.encode(String.valueOf(payType), "UTF-8");
			InputStream in = new URL(url).openStream();
			try {
				// The "\\A" delimiter makes Scanner return the whole stream as a single token.
				JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				if (json.getBoolean("success")) {
					// If success is true but status is missing, the result stays "unknown".
					status = json.optString("status", status);
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted after the try block, so the handler gets a message even after an error and can
		// close the dialog.
		activity.handler.obtainMessage(0, status).sendToTarget();
	}
}
