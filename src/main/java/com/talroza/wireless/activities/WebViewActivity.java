/*
 * Hosts an H5 page in a MyWebview and connects it to native sharing, payment and exercise screens.
 * initView builds the final URL from the intent by adding platform, version, a token and an
 * optional cheat flag. It then loads the page and registers two receivers: one for share, pay and
 * exam-test broadcasts, and one for payment success or failure. Payment requests go out through
 * startAlipayOrder. Results reach the page through notifyJsCallback, which uses the static
 * NativeHandler.context and then clears it so that each stored context gets one callback.
 * onDestroy clears the web view's state and unregisters whichever receivers were created.
 */
package com.talroza.wireless.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talroza.wireless.R;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.hybrid.MyWebview;
import com.talroza.wireless.hybrid.NativeHandler;
import com.talroza.wireless.hybrid.WVCallJs;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.PhoneInfo;
import com.talroza.wireless.utils.ShareDialog;
import com.talroza.wireless.utils.ShareDialogWebView;
import com.talroza.wireless.utils.UserAccount;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 内嵌H5界面
 */
public class WebViewActivity extends BaseActivity {
	MyWebview webView;
	TextView titleView;// 标题
	private ImageButton shareButton;// 分享按钮
	ProgressBar progressBar;
	View progressContainer;
	String shareTitle;
	String jsCallbackName;// 回调js的function
	private String url;// h5的地址
	private String originalUrl;// 不含token的原始地址
	private ShareDialogWebView shareDialog;// 分享对话框
	private boolean isWordTest;// 单词练习
	/**
	 * Handles the payment success and failure actions; registered in initView and unregistered in
	 * onDestroy.
	 */
	private PayResultReceiver payReceiver;
	boolean isMokao;// 是否来自模考
	public String id;// 习题的id
	public boolean isHomework;// 习题的种类
	String examTestId;//能力评价id
	String examTestUrlAfter;//能力评价url的末尾
	String examTestQuestions;//能力评价title
	/**
	 * Read from the intent; when true, finish returns result code 113 to the caller.
	 */
	boolean isSystemMsgList = false;
	/**
	 * When true, the URL gets no platform, version or token parameters, and finish returns
	 * RESULT_OK.
	 */
	private boolean isFenqilePay = false;
	Handler handler = new WebViewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.act_web_view);
		ThemeManager.getInstance().apply(this);
		initView();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		// Each flag defaults to false when its extra is absent.
		this.isMokao = getIntent().getBooleanExtra("MoKao", false);
		isWordTest = getIntent().getBooleanExtra("isWordTest", false);
		isSystemMsgList = getIntent().getBooleanExtra("isSystemMsgList", false);
		isFenqilePay = getIntent().getBooleanExtra("isFenqilePay", false);
		url = getIntent().getStringExtra("URL");
		// Falls back to the intent's data URI when no "URL" extra was passed.
		if (StringUtils.isEmpty(url)){
			if (getIntent() != null && getIntent().getData() != null){
				url = getIntent().getData().toString();
			}
		}
		// With no URL, the activity finishes before any view or receiver is set up, which is why
		// webView, shareReceiver and payReceiver are null-checked later.
		if (StringUtils.isEmpty(url)) {
			finish();
		} else {
			LogUtils.d("--WebViewActivity--"+url);
			if(!isFenqilePay){
				User user = UserAccount.getInstance().getUser();
				//加上平台和版本参数
				if (!url.contains("?")){
					url = url+"?platform=android&version="+PhoneInfo.getAppInfo().versionName;
				}else{
					url = url+"&platform=android&version="+PhoneInfo.getAppInfo().versionName;
				}
				// Captured before the token is added, so the share dialog receives both the
				// tokenless and the tokenized address.
				originalUrl = url;
				url = url+"&token="+user.getToken();
			}
			// WelcomeActivity clears this global flag at startup; when it is set, "&cheat=1" goes
			// after any token.
			if (PersistentUtil.getGlobalValue("sp_cheat", false)) {
				url = url +"&cheat=1";
			}
			titleView = (TextView) getViewById(R.id.txt_title);
			progressBar = (ProgressBar) getViewById(R.id.webview_progress);
			progressContainer = getViewById(R.id.progressContainer);
			progressBar.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
			shareButton = (ImageButton) getViewById(R.id.btn_share);
			shareButton.setOnClickListener(this);
			webView = (MyWebview) getViewById(R.id.webview_class);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(url);
			webView.setWebViewClient(new PageWebViewClient(this));
			webView.setWebChromeClient(new ProgressWebChromeClient(this, webView));
			// Each action added here is dispatched by string comparison in
			// ReceiveBroadCast.onReceive, so the filter and that dispatch must list the same
			// strings.
			shareReceiver = new ReceiveBroadCast(this);
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("com.talroza.liuxue.AbilityToGrow.share");
			mFilter.addAction("com.talroza.liuxue.share.js");
			mFilter.addAction("com.talroza.liuxue.h5_pay");
			mFilter.addAction("com.talroza.liuxue.AbilityToGrow.examTestDo");
			// 只接收本应用（同签名）发出的广播
			registerReceiver(shareReceiver, mFilter, "com.talroza.wireless.permission.BROADCAST", null);
			payReceiver = new PayResultReceiver(this);
			IntentFilter payFilter = new IntentFilter();
			payFilter.addAction("com.talroza.liuxue.wxpaysuccess");
			payFilter.addAction("com.talroza.liuxue.wxpayfail");
			registerReceiver(payReceiver, payFilter);
			if (isWordTest) {//单词测验
				progressContainer.setVisibility(View.GONE);
				shareButton.setVisibility(View.INVISIBLE);
				// Starting a word test hides the progress container and share button and
				// broadcasts that the practice state changed.
				sendBroadcast(new Intent("com.talroza.liuxue.update_practice_state"));
			}
			if (isMokao) {//模考结果不显示分享按钮
				shareButton.setVisibility(View.GONE);
			}
			// These extras are forwarded to DoExerciseActivity when the exam-test broadcast
			// arrives; isHomework defaults to true.
			id = getIntent().getStringExtra("id");
			examTestId = getIntent().getStringExtra("examTestId");
			examTestUrlAfter = getIntent().getStringExtra("examTestUrlAfter");
			examTestQuestions = getIntent().getStringExtra("examTestQuestions");
			isHomework = getIntent().getBooleanExtra("isHomework", true);
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_share:
			// A new dialog is built on every click, so it uses the current shareTitle; it is given
			// both originalUrl and the tokenized url.
			shareDialog = new ShareDialogWebView(this, shareTitle,originalUrl, url, this);
			shareDialog.show();
			break;
		// Refresh reloads the current page and closes any share dialog that is showing.
		case R.id.btn_refresh:
			if(webView != null){
				webView.reload();
			}
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web view's own history and closes the activity only when there is
		// no earlier page or no web view was set up.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Zoom controls are switched on, and a ClearZoomTask is scheduled on a Timer after the
		// zoom-controls timeout; after that, the view's cache, form data, history, SSL preferences
		// and child views are cleared.
		if(webView != null){
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long ctrlTime = ViewConfiguration.getZoomControlsTimeout();
			Timer timer = new Timer();
			timer.schedule(new ClearZoomTask(this), ctrlTime);
			webView.clearAnimation();//取消所有旧的动画效果
			webView.clearCache(true);
			webView.clearDisappearingChildren();
			webView.clearFormData();
			webView.clearHistory();
			webView.clearMatches();
			webView.clearView();
			webView.clearSslPreferences();
			webView.destroyDrawingCache();
			webView.removeAllViews();
		}
		
		// The receivers exist only when a URL was present, so each one is unregistered only if it
		// was created.
		if(shareReceiver!=null){
			unregisterReceiver(shareReceiver);
		}
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
	}
	
	@Override
	public void finish() {
		// When both flags are set, the later setResult call replaces the first and the caller sees
		// RESULT_OK.
		if (isSystemMsgList) {
			Intent intent = new Intent();
			setResult(113, intent);
		}
		if(isFenqilePay){
			 setResult(Activity.RESULT_OK);
		}
		super.finish();
	}

	
	/** 启动支付宝支付订单 */
	final void startAlipayOrder(String payType, String orderId, String opentimeid) {
		// Sends a multipart POST with type "1", the pay type (defaulting to "alipay" when empty),
		// the order id and an optional opentimeid; the response goes to PayOrderCallback along
		// with the same pay type.
		ShowProgressDialog("支付中，请稍等...");
		HttpUtil http = new HttpUtil();
		// Memory and disk caching are off, so every order request is sent to the server.
		http.cacheInMemory(false);
		http.cacheOnDisc(false);
		
		BkzRequestParams params = new BkzRequestParams();
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("type", new StringBody("1"));
			if (!StringUtils.isEmpty(payType)) {
				entity.addPart("pay", new StringBody(payType));
			} else {
				entity.addPart("pay", new StringBody("alipay"));
			}
			entity.addPart("id", new StringBody(orderId));
			if (!StringUtils.isEmpty(opentimeid)) {
				entity.addPart("opentimeid", new StringBody(opentimeid));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		http.send(HttpMethod.POST, AppConfig.URL_ALIPAY_ORDER, params, new PayOrderCallback(this, payType));
	}

	/**
	 * Registered in initView for the share, share-callback, pay and exam-test actions.
	 */
	private ReceiveBroadCast shareReceiver;
	
	
	/** 查询订单状态 */
	final void startPayQuery(String payType) {
		// PayQueryRunnable runs on a newly started thread rather than on the UI thread.
		PayQueryRunnable payQuery = new PayQueryRunnable(this, payType);
		new Thread(payQuery).start();
	}
	
	
	/** 通知h5页面支付结果 */
	final void notifyJsCallback(String param) {
		if (webView != null) {
			// The callback goes through the static NativeHandler.context, which is then cleared; a
			// later result with no new context sends nothing to the page.
			if (NativeHandler.context != null) {
				WVCallJs.callTest(NativeHandler.context, jsCallbackName, param);
				NativeHandler.context = null;
			}
		}
	}

	/**
	 * A static nested receiver that holds the activity explicitly and reads and drives its fields
	 * directly.
	 */
	public static class ReceiveBroadCast extends BroadcastReceiver{
		final WebViewActivity activity;
		public ReceiveBroadCast(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals(
						"com.talroza.liuxue.AbilityToGrow.share")) {// 能力评测
					// Expects a "param" extra holding JSON with url, shareWords and shareImage;
					// shareWords is URL-decoded as UTF-8 before it is shown. Bad JSON or a missing
					// key is only logged, and no dialog appears.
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
					// Tells the page that a share succeeded, once for each stored
					// NativeHandler.context.
					if (activity.webView != null) {
						if (NativeHandler.context != null) {
							WVCallJs.callShareSuccess(NativeHandler.context);
							NativeHandler.context = null;
						}
					}
				} else if (intent.getAction().equals(
						"com.talroza.liuxue.h5_pay")) {// 支付
					// The JSON "param" must hold "id" and "pay"; the order starts with no
					// opentimeid.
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
					// Passes the exam-test fields read in initView on to DoExerciseActivity, then
					// closes this page so that going back does not return to it.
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
}
