/*
 * Splash screen that resets some global values, starts loading user info and categories, and fades
 * in a cached splash image. It also fetches the current splash URL so that a new image can be
 * downloaded for a later launch. Each cached image is named by the MD5 hex of its URL, and the
 * current name is kept in default preferences under "splash_url". goToNextPage sends the user to
 * the guide on a first run or after an upgrade, and otherwise to MainActivity or UnLoginActivity
 * depending on login state.
 */
package com.talroza.wireless.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talroza.wireless.R;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.PhoneInfo;
import com.talroza.wireless.utils.UserAccount;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面Activity
 */
public class WelcomeActivity extends BaseActivity {

	public static boolean UMENG_PUSH_ENABLE = true;
	public static String UMENG_PUSH_CHANNEL = "";

	Handler handler = new SplashHandler(this);

	PushAgent pushAgent;

	/**
	 * Set in onCreate from the saved name before loadSplash runs, so updateSplashName can check
	 * whether the current image exists.
	 */
	private File splashFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		PersistentUtil.setGlobalValue("sp_cheat", false);
		PersistentUtil.setGlobalValue("category_msg", "");//清空缓存
		PersistentUtil.setGlobalValue("work_subject", "");//清空缓存
		getUserInfo(null);
		// When opened from a notification, the activity finishes at once with no layout, but
		// categories are still loaded below.
		if("notify".equals(intent.getStringExtra("from"))){
			finish();
		}else{
			setContentView(R.layout.activity_welcome);
			// The name saved by the last splash update picks the file; if that file is absent, the
			// fade runs without setting an image.
			splashFile = new File(AppConfig.IMAGE_CACHE_DIR+"/"+getSavedSplashName());
			if(splashFile.exists()){
				showSplashImage(false);
			}else{
				showSplashImage(true);
			}
			loadSplash();
		}
		loadCategories();
	}
	
	/***
	 * 获取闪屏地址
	 */
	private void loadSplash(){
		HttpUtil http = new HttpUtil();
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SPLASH, new SplashRequestCallback(this));
	}
	
	final void parseSplash(String result){
		// Expects JSON with a boolean "success" and the image URL in "data"; a download starts
		// only when the name changed or the current file is missing. Parse errors are logged and
		// ignored.
		if(!StringUtils.isEmpty(result)){
			LogUtils.d(result);
			try {
				JSONObject json = new JSONObject(result);
				boolean success = json.getBoolean("success");
				if(success){
					String splashUrl = json.getString("data");
					if(updateSplashName(splashUrl)){
						downloadSplash(splashUrl);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private String getSavedSplashName(){
		return PreferenceManager.getDefaultSharedPreferences(this).getString("splash_url", "null");
	}
	
	private boolean updateSplashName(String url){
		boolean update = false;
		String splashName = generateName(url);
		String prefSplashName = getSavedSplashName();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The new name is saved before the download starts, so the next launch looks for the new
		// file.
		if(!splashName.equals(prefSplashName) || !splashFile.exists()){//闪屏图片改变或原闪屏图片不存在
			prefs.edit().putString("splash_url", splashName).commit();
			update = true;
		}
		return update;
	}
	
	private void downloadSplash(String url){
		// The target file is named after the new URL, and any file already at that path is deleted
		// first.
		File oldFile = new File(AppConfig.IMAGE_CACHE_DIR + "/" + generateName(url));
		if(oldFile.exists()){
			oldFile.delete();//删除可能存在的旧图片
		}
		HttpUtils http = new HttpUtils();
		http.download(url, AppConfig.IMAGE_CACHE_DIR+"/"+generateName(url), true, true, new SplashDownloadCallback(this));
	}
	
	/***
	 * 生成一个对链接进行md5编码的文件名
	 * @param url
	 * @return String
	 */
    protected String generateName(String url) {
    	String result = "default";
    	try{
            // An MD5 digest is 16 bytes, which gives a 32-character name; on any exception the
            // name stays "default".
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] md5Digests = md5.digest(url.getBytes());
            result = toHexString(md5Digests);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        return result;
    }

    /***
     * 数据流转为16进制字节
     * @param b
     * @return String
     */
    public String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the unsigned shift keeps each index in 0–15 even for negative bytes;
            // for example, byte 0xA7 gives indices 10 and 7 into HEX_CHAR.
            sb.append(AppConfig.HEX_CHAR[(b[i] & 0xf0) >>> 4]);
            sb.append(AppConfig.HEX_CHAR[b[i] & 0x0f]);
        }
        return sb.toString();
    }
    
    /***
     * 跳转下一界面
     */
	final void goToNextPage(){
		boolean isFirstRun = showGuideIfFirstRun();
		if (isFirstRun) {//若首次运行则显示引导页并结束页面
			finish();
		} else {//非首次运行则根据登录状况显示相应界面并结束
			if (UserAccount.getInstance().isLogin()) {
				Intent intent = new Intent();
				// The "uri" extra is passed on to MainActivity only when it is non-empty.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(WelcomeActivity.this, MainActivity.class);
				String url = getIntent().getStringExtra("uri");
				if(!TextUtils.isEmpty(url)){
					intent.putExtra("uri", url);
				}
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this,
						UnLoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 显示使用方法
	 * 首次运行或只要新版本发布就进入
	 * @return 是否显示了引导页
	 */
	private boolean showGuideIfFirstRun() {
		boolean isFirstRun = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean guideShowed = prefs.getBoolean("guideShowed", false);
		// -1 is lower than any non-negative version code, so a missing record also counts as an
		// upgrade.
		int lastlocalversioncode = prefs.getInt("LastLoadVersion", -1);
		if (!guideShowed
				|| (lastlocalversioncode < PhoneInfo.getAppInfo().versionCode)) {
			startActivity(new Intent(this, InstructionActivity.class));
			// Storing both the flag and the current version code means the guide shows again only
			// after the version code rises.
			prefs.edit().putBoolean("guideShowed", true).commit();	
			prefs.edit().putInt("LastLoadVersion", PhoneInfo.getAppInfo().versionCode).commit();
			isFirstRun = true;
		}
		return isFirstRun;
	}

	/**
	 * 显示闪屏并播放动画效果
	 * @param noSplashFile 为true时没有缓存的闪屏图片，不设置图片
	 */
	private void showSplashImage(boolean noSplashFile) {
		ImageView imgSplash = (ImageView) findViewById(R.id.splash);
		if(!noSplashFile){
			imgSplash.setImageURI(Uri.fromFile(splashFile));
		}
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		// Fades from transparent to opaque over 2000 ms; SplashAnimationListener receives the
		// animation's events.
		anim.setDuration(2000);
		imgSplash.startAnimation(anim);
		anim.setAnimationListener(new SplashAnimationListener(this));
	}
	
	/***  获取分类 */
	private void loadCategories(){
		HttpUtil http = new HttpUtil();
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GET_CATEGORYS, new CategoriesCallback(this));
	}
	
	
	@Override
	public void onBackPressed() {}
}
