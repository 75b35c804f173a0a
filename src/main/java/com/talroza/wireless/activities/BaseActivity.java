/*
 * Shared base for the app's screens. onCreate registers the activity with AppManager and onDestroy
 * removes it again, so the manager tracks each activity for as long as it exists. Subclasses
 * override the empty onClick, onItemClick and initView hooks, and they use the helpers here to
 * find views, show toasts, run a single reusable progress dialog and start other screens.
 */
package com.talroza.wireless.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talroza.wireless.application.AppManager;
import com.talroza.wireless.hybrid.NativeHandler;

/**
 * Activity基类
 */
public class BaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created lazily by ShowProgressDialog and reused afterwards; helper classes in this package
	 * dismiss it or, like WordDownloadCallback, set its progress.
	 */
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected void initView() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	View getViewById(int id) {
		return findViewById(id);
	}

	/** @param click 为true时同时设置点击监听 */
	View getViewById(int id, boolean click) {
		View view = findViewById(id);
		// The id must exist in the current layout; with click true, a missing view makes
		// setOnClickListener throw a NullPointerException.
		if (click) {
			view.setOnClickListener(this);
		}
		return view;
	}

	void setActivityTitle(String title) {
		setTitle(title);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	void ShowProgressDialog(String msg) {
		// There is one dialog per activity, so repeated calls only replace the message and show it
		// again; setCancelable(false) means the back key cannot close it, only
		// DismissProgressDialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	void DismissProgressDialog() {
		// Does nothing if no dialog was ever created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 统计事件（记录到日志） */
	void umengEvent(String eventId) {
		Log.i("umengEvent", eventId);
	}

	void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// With a null bundle the activity is started without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** 从服务器刷新用户信息 */
	void getUserInfo(Object listener) {
		new NativeHandler(getApplicationContext()).getUserInfo();
	}
}
