/*
 * Shared base for fragments: view lookup with optional click wiring to the fragment itself, toasts
 * skipped while no activity is attached, one reusable progress dialog that cannot be cancelled,
 * activity launching with optional extras, and a connectivity check.
 */
package com.talroza.wireless.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	private ProgressDialog progressDialog;

	protected void initView() {
	}

	@Override
	public void onClick(View v) {
	}

	View getViewById(int id) {
		// Works only after onCreateView has returned, since getView is null before then.
		return getView().findViewById(id);
	}

	/** @param click 为true时同时设置点击监听 */
	View getViewById(int id, boolean click) {
		View view = getViewById(id);
		if (click) {
			view.setOnClickListener(this);
		}
		return view;
	}

	View getViewByIdToClick(int id) {
		return getViewById(id, true);
	}

	void showToast(String msg) {
		// Skips the toast when getActivity is null, so calls made while the fragment is detached
		// do not crash.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	void showToast(int resId) {
		if (getActivity() != null) {
			showToast(getString(resId));
		}
	}

	void ShowProgressDialog(String msg) {
		// The dialog is created once and reused; later calls only change its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	void DismissProgressDialog() {
		// Does nothing if no dialog was created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 统计事件（记录到日志） */
	void umengEvent(String eventId) {
		// Only logs the event id; nothing is sent anywhere.
		Log.i("umengEvent", eventId);
	}

	void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as disconnected.
		return info != null && info.isConnected();
	}
}
