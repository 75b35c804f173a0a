package com.talroza.wireless.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talroza.wireless.hybrid.NativeHandler;
import com.talroza.wireless.hybrid.WVCallJs;
import com.talroza.wireless.utils.ShareDialog;
import com.lidroid.xutils.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class WebViewActivity$ReceiveBroadCast extends BroadcastReceiver{
	final WebViewActivity activity;
	public WebViewActivity$ReceiveBroadCast(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (intent.getAction().equals(
					"com.talroza.liuxue.AbilityToGrow.share")) {// 能力评测
				try {
					JSONObject json = new JSONObject(
							intent.getStringExtra("param"));
					String url = json.getString("url");
					String shareWords = json.getString("shareWords");
					String shareImage = json.getString("shareImage");
					String decodeShareWords = URLDecoder.decode(shareWords,
							"UTF-8");
					LogUtils.d(decodeShareWords);
					new ShareDialog(activity,
							decodeShareWords, shareImage, url,
							"call").show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals(
					"com.talroza.liuxue.share.js")) {// 分享成功后回调js
				if (activity.webView != null) {
					if (NativeHandler.context != null) {
						WVCallJs.callShareCuccess(NativeHandler.context);
						NativeHandler.context = null;
					}
				}
			} else if (intent.getAction().equals(
					"com.talroza.liuxue.h5_pay")) {// 支付
				try {
					JSONObject json = new JSONObject(
							intent.getStringExtra("param"));
					String orderId = json.getString("id");
					String payType = json.getString("pay");
					activity.startAlipayOrder(payType, orderId, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(intent.getAction().equals(
					"com.talroza.liuxue.AbilityToGrow.examTestDo")){
				Intent exerciseintent = new Intent(activity, DoExerciseActivity.class);
				exerciseintent.putExtra("id",  activity.id);
				exerciseintent.putExtra("examTestId", activity.examTestId);
				exerciseintent.putExtra("examTestQuestions", activity.examTestQuestions);
				exerciseintent.putExtra("examTestUrlAfter", activity.examTestUrlAfter);
				exerciseintent. putExtra("isHomework",  activity.isHomework);
				activity.startActivity(exerciseintent);
				activity.finish();
			}
		}
	}
}
