/*
 * Shows the ranking of all users in a list: the view starts with an empty adapter, a GET to the
 * ranking endpoint is sent at once, and handleResult fills the adapter from a response body.
 */
package com.talroza.wireless.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.adapters.WordTestRankingAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.WordTestRankingInfo;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.utils.HttpUtil;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONObject;

/**
 * 全部用户的单词测试排行
 */
public class AllRankedFragment extends BaseFragment {

	private WordTestRankingAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// A null list is accepted, so the adapter stays empty until a result is applied.
		adapter = new WordTestRankingAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		http.send(HttpMethod.GET, AppConfig.URL_ALL_RANKED, new BkzRequestParams(), new AllRankedLoadListener(this));
		return listView;
	}

	void handleResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// On success the ranks array replaces all rows; otherwise the server's messages text
			// is shown as a toast.
			if (json.getBoolean("success")) {
				adapter.setData(JSON.parseArray(json.getString("ranks"), WordTestRankingInfo.class));
			} else {
				showToast(json.getString("messages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
