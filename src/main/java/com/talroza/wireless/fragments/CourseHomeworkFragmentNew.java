/*
 * Lists the current subject's homework in a horizontal list and opens one when it is tapped.
 * onCreateView registers a receiver for category-change and practice-state broadcasts and loads
 * page pageid; processResult turns a response into a fresh adapter and scrolls to the server's
 * current item; a tap shows a progress dialog and requests that homework's entry. The receiver is
 * unregistered in onDestroy, so registration and unregistration are paired across the fragment's
 * lifetime.
 */
package com.talroza.wireless.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.adapters.HomeworkAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.CourseHomework;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.views.EmptyLayout;
import com.talroza.wireless.views.HorizontalListView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.json.JSONObject;

/**
 * 作业：当前科目的作业按页横向显示
 */
public class CourseHomeworkFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Page index sent with each list request; it starts at 0 and is not changed here.
	 */
	int pageid = 0;
	EmptyLayout emptyLayout;
	HomeworkAdapter homeworkAdapter;
	HorizontalListView homeworkListView;
	private List<CourseHomework> homeworks;
	private CategoryChangeReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_homework, null);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
		homeworkListView = (HorizontalListView) view.findViewById(R.id.homework_list);
		homeworkListView.setOnItemClickListener(this);
		receiver = new CategoryChangeReceiver(this);
		IntentFilter filter = new IntentFilter("com.talroza.liuxue.AbilityToGrow.categorychanged");
		filter.addAction("com.talroza.liuxue.update_practice_state");
		// Registered on the activity, so it must be unregistered in onDestroy or the activity
		// keeps holding the receiver.
		getActivity().registerReceiver(receiver, filter);
		loadData();
		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 加载第pageid页 */
	void loadData() {
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		BkzRequestParams params = new BkzRequestParams();
		params.addQueryStringParameter("page", "" + pageid);
		// The category comes from saved settings and defaults to 8 when none is stored.
		params.addQueryStringParameter("categoryId", "" + PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8));
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		http.send(HttpMethod.GET, AppConfig.URL_COURSE_HOMEWORK, params, new CourseHomeworkLoadListener(this));
	}

	/** 练习提交完成：上报后重新加载当前页 */
	void refreshData() {
		// The submit POST and the reload are sent one after the other without waiting, so the
		// reload may reach the server before the submit.
		new HttpUtil().send(HttpMethod.POST, AppConfig.URL_HOMEWORK_SUBMIT, new BkzRequestParams(),
				new CourseHomeworkSubmitListener(this));
		loadData();
	}

	void processResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (!json.getBoolean("success")) {
				showToast(json.getString("messages"));
				return;
			}
			// A new adapter is built each time rather than the old one being updated.
			homeworks = JSON.parseArray(json.getString("data"), CourseHomework.class);
			homeworkAdapter = new HomeworkAdapter(getActivity(), homeworks);
			homeworkListView.setAdapter(homeworkAdapter);
			if (homeworkAdapter.getCount() > 0) {
				// Scrolling is posted so it runs after the list lays out its new adapter; a
				// missing current field scrolls to 0.
				homeworkListView.post(new ScrollToPositionRunnable(this, json.optInt("current")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// homeworks matches the adapter rows, since both come from the same parsed list.
		CourseHomework homework = homeworks.get(position);
		ShowProgressDialog("正在获取数据，请稍候...");
		BkzRequestParams params = new BkzRequestParams();
		params.addQueryStringParameter("id", "" + homework.getId());
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		http.send(HttpMethod.GET, AppConfig.URL_HOMEWORK_ENTRY, params, new HomeworkEntryLoadListener(this, homework));
	}
}
