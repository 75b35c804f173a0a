/*
 * Receives calls from web pages through the JS bridge and turns each one into native work: opening
 * a screen, sending broadcasts for share, payment, recording and exercises, opening the app
 * market, or refreshing user data from the server. Methods that finish their work here answer the
 * page through WVCallJs. The broadcast-based methods instead keep the call context in the static
 * context field and send no reply themselves. That field is shared by every instance, so a later
 * call overwrites the context kept by an earlier one.
 */
package com.talroza.wireless.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.application.AppManager;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.hybrid.JsBridge.CallMethodContext;
import com.talroza.wireless.utils.UserAccount;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 原生代码处理类.<br>
 */
public class NativeHandler {
	Context appContext;

	public static final String USER_ACCOUNT_PREF = "accounts_pref";

	public static final String KEY_USER = "KEY_USER";
	
	/**
	 * Holds the last call context stored by share, coursePay, audioRecord or examTestDo; because
	 * it is static, there is one slot for all instances.
	 */
	public static Object context;
	
	public NativeHandler(Context context) {
		 this.appContext = context;
	}
	
	/**
	 * 打开新界面.<br>
	 * @param context
	 * @param param
	 */
	public void open(Object context, String param){
		try {
			// The param arrives URL-encoded, so decoding comes first; for example
			// %7B%22url%22%3A%22x%22%7D becomes {"url":"x"} before JSON parsing.
			param = URLDecoder.decode(param, "UTF-8");
			JSONObject jsonObject = new JSONObject(param);
			// getString throws when the url key is missing, so such a call goes to the catch and
			// replies with failure; an empty url skips navigation but still replies with success.
			String url = jsonObject.getString("url");
			if(!StringUtils.isEmpty(url)) {
				AppManager.getAppManager().gotoActivity(appContext, url, param);
			}
		
			WVCallJs.callSuccess(context, null);
		} catch (Exception e) {
			e.printStackTrace();
			WVCallJs.callFailure(context, null);
		}	
	}
	

	/**
	 * 分享
	 * @param context
	 * @param param
	 */
	public void share(Object context, String param){
		try {
			this.context = context;
			Intent intent = new Intent();
			intent.setAction("com.talroza.liuxue.AbilityToGrow.share");
			intent.putExtra("param", param);
			appContext.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 课程支付.<br>
	 * @param context
	 * @param param
	 */
	public void coursePay(Object context, String param){
		try {
			this.context = context;
			Intent intent = new Intent();
			intent.setAction("com.talroza.liuxue.h5_pay");
			intent.putExtra("param", param);
			// Limiting the broadcast to this app's package keeps the payment param from reaching
			// receivers in other apps, unlike share, which broadcasts without a package.
			intent.setPackage(appContext.getPackageName());
			appContext.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * 录音.<br>
	 * @param context
	 * @param param
	 */
	public void audioRecord(Object context, String param) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.talroza.liuxue.AbilityToGrow.audio_record");
			// Only a bridge call context carries a token; for any other context the broadcast goes
			// out without it and the stored context is left unchanged.
			if(context instanceof CallMethodContext) {
				intent.putExtra("token",((CallMethodContext)context).token); 
				this.context = context;	
			}
			appContext.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 好评：打开应用市场.<br>
	 * @param context
	 * @param param
	 */
	public void goodAppraise(Object context, String param) {
		try {

			 evaluate();
			 
			 // An exception from evaluate is only logged, so in that case the page gets neither
			 // success nor failure.
			 WVCallJs.callSuccess(context, null);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 做题.<br>
	 * @param context
	 * @param param
	 */
	public void examTestDo(Object context, String param) {
		try {
			 this.context = context;
			 Intent intent = new Intent();
			 intent.setAction("com.talroza.liuxue.AbilityToGrow.examTestDo");
			 appContext.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//评价方法
	public void evaluate() {
		Uri uri=Uri.parse("market://details?id=com.talroza.wireless");  
		Intent it=new Intent(Intent.ACTION_VIEW,uri); 
		// appContext need not be an Activity, and starting an activity from a non-Activity context
		// requires FLAG_ACTIVITY_NEW_TASK.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		if (isIntentAvailable(appContext, it)) {
			appContext.startActivity(it); 
		} else {
			Toast.makeText(appContext,  "对不起，您还未安装任何应用市场呢", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Counts only activities in the default category, the ones startActivity can resolve; an empty
	 * list means no app can handle the market link, which leads to the toast.
	 */
	public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                                                     PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
	
	/**
	 * 刷新用户信息.<br>
	 * @param context
	 * @param param
	 */
	public void refreshUserInfo(Object context, String param) {
		getUserInfo();
		// Success is sent as soon as the request is started, without waiting for the server to
		// answer.
		WVCallJs.callSuccess(context, null);
	}
	
	/**
	 * 从网络服务器获取用户信息<br>
	 * 
	 */
	public void getUserInfo(){
		// Nothing is requested when no user is logged in. Clearing the shared HTTP cache makes the
		// GET reach the server instead of reusing an earlier response, and UserInfoCallback
		// receives this handler to process the result.
		if(UserAccount.getInstance().getUser() != null){
			BkzRequestParams params = new BkzRequestParams();
			HttpUtils client = new HttpUtils();
			HttpUtils.sHttpCache.clear();
			client.send(HttpMethod.GET, AppConfig.URL_REFRESH, params, new UserInfoCallback(this));
		}
	}

}
