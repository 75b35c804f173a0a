/*
 * Stores the categories response in PersistentUtil. The whole JSON body is saved under
 * category_msg only when its categories array is non-empty, so an empty answer keeps the earlier
 * cached list. Each key from TEXT_KEYS that the response contains is saved as text, and
 * wordsLibCPGroup is saved as an int. Parse errors and HTTP failures are only logged.
 */
package com.talroza.wireless.activities;

import com.talroza.wireless.utils.PersistentUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存科目列表（category_msg），以及同一结果中的词库地址、学习报告、干货、每日一句、通知和推荐课程
 */
class CategoriesCallback extends RequestCallBack<String> {

	private static final String[] TEXT_KEYS = { "wordsCCourseLibUrlTofel", "wordsCCourseLibUrlIelts", "wordsLibUrl10",
			"wordsLibUrl9", "wordsLibUrl8", "studyReportH5Url", "todayGanhuo", "daylyWords", "notices",
			"courseRecommendTOFEL", "courseRecommendSAT" };

	final WelcomeActivity activity;

	CategoriesCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			JSONArray categories = json.optJSONArray("categories");
			if (categories != null && categories.length() > 0) {
				PersistentUtil.setGlobalValue("category_msg", responseInfo.result);
			}
			for (String key : TEXT_KEYS) {
				if (json.has(key)) {
					// toString on a nested object or array stores it as JSON text, so readers must
					// parse it again.
					PersistentUtil.setGlobalValue(key, json.get(key).toString());
				}
			}
			if (json.has("wordsLibCPGroup")) {
				// getInt throws on a non-numeric value; the catch then logs it, and the keys saved
				// before this point stay stored.
				PersistentUtil.setGlobalValue("wordsLibCPGroup", json.getInt("wordsLibCPGroup"));
			}
		} catch (Exception e) {
			LogUtils.e("categories: " + e);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("categories: " + msg);
	}
}
