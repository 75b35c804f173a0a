/*
 * Shows course names in a list and opens the course detail for a tapped row. The refresh button
 * disables itself and shows a busy label while the list request runs; handleResult rebuilds the
 * names and the parallel courseIds list from the response, and finishRefresh restores the button.
 * Row positions index courseIds, so both lists are filled in the same loop.
 */
package com.talroza.wireless.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.wireless.R;
import com.talroza.wireless.activities.CourseDetailNew;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.views.EmptyLayout;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程列表，点击刷新重新加载
 */
public class CourseListFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener {

	EmptyLayout emptyLayout;
	private ListView listView;
	private TextView refreshButton;
	/**
	 * Holds ids in the same order as the displayed names, so row i maps to courseIds.get(i).
	 */
	private final List<String> courseIds = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_list, null);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
		listView = (ListView) view.findViewById(R.id.course_list);
		listView.setOnItemClickListener(this);
		refreshButton = (TextView) view.findViewById(R.id.course_refresh);
		refreshButton.setOnClickListener(this);
		loadData();
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.course_refresh) {
			loadData();
		}
	}

	private void loadData() {
		// Disabling the button blocks repeated taps until finishRefresh enables it again.
		refreshButton.setEnabled(false);
		refreshButton.setText("刷新中...");
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		http.send(HttpMethod.GET, AppConfig.URL_COURSE_LIST, new BkzRequestParams(), new CourseListLoadListener(this));
	}

	void handleResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// On a failure reply the old ids and adapter stay in place.
			if (!json.getBoolean("success")) {
				showToast(json.getString("messages"));
				return;
			}
			JSONArray courses = json.getJSONArray("data");
			List<String> names = new ArrayList<String>();
			// Cleared before refilling so ids from an earlier load never line up with new names.
			courseIds.clear();
			for (int i = 0; i < courses.length(); i++) {
				names.add(courses.getJSONObject(i).getString("courseName"));
				courseIds.add(courses.getJSONObject(i).getString("courseId"));
			}
			// A new adapter replaces the old one, so the rows and courseIds always come from the
			// same response.
			listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void finishRefresh() {
		refreshButton.setEnabled(true);
		refreshButton.setText("刷新");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Passed to CourseDetailNew as the courseId extra.
		bundle.putString("courseId", courseIds.get(position));
		openActivity(CourseDetailNew.class, bundle);
	}
}
