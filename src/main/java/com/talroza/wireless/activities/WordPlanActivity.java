/*
 * Shows the user's word groups in a grid and opens the chosen group's words for memorizing.
 * initView reads the launch extras and the stored category, then a GET request fetches the group
 * list, and handleGroupsResponse fills the adapter, stores the server's current part and may show
 * a tip that can be closed. Tapping a group opens the local word database for the current
 * category, reads that group's slice of words, passes them to WordMemoryList, stores the tapped
 * position and posts the 1-based part to the server. categoryId and groupCount are shared by these
 * steps and refreshed from storage or the response.
 */
package com.talroza.wireless.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.adapters.WordPlanAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.WordDao;
import com.talroza.wireless.beans.WordGroupInfo;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.SDCardDBHelper;
import com.talroza.wireless.utils.UserAccount;
import com.talroza.wireless.views.EmptyLayout;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词计划
 */
public class WordPlanActivity extends BaseActivity {
	private GridView gridView;
	/**
	 * Total word count from the launch intent; used as the row limit for the last group's query.
	 */
	private int totalCount;
	/**
	 * Number of groups; starts from the "grounpCounts" extra (default 5) and is replaced by the
	 * size of a non-empty loaded group list.
	 */
	private int groupCount;
	EmptyLayout emptyLayout;
	private WordPlanAdapter adapter;
	private ArrayList<WordDao> wordList;
	private SDCardDBHelper dbHelper;
	/**
	 * categoryId is read from stored settings here and again on each tap; src comes from the
	 * intent and is sent with both requests.
	 */
	int categoryId,src = 0;
	private View tipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_plan);
		ThemeManager.getInstance().apply(this);
		initView();
		// initView must run first so that src is set before it is sent with the group request.
		loadWordGroups();
	}

	@Override
	protected void initView() {
		super.initView();
		src = getIntent().getIntExtra("src", 0);
		categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
		totalCount = getIntent().getIntExtra("totalCount", 0);
		groupCount = getIntent().getIntExtra("grounpCounts", 5);
		setActivityTitle(UserAccount.getInstance().getUser()
				.getCurrentCategoryLabel());
		emptyLayout = (EmptyLayout) getViewById(R.id.emptyLayout, true);
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		
		tipView = getViewById(R.id.rlyt_tip);
		getViewById(R.id.btn_close_this_tip, true);
		
		gridView = (GridView) getViewById(R.id.gv_view);
		// groups is still null here; handleGroupsResponse later hands the parsed list to the
		// adapter through setData.
		adapter = new WordPlanAdapter(this, groups);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_close_this_tip:
			tipView.setVisibility(View.GONE);
			// Storing false keeps the tip hidden on later loads, because handleGroupsResponse only
			// shows it while this value is true (default true).
			PersistentUtil.setGlobalValue("tip_word_plan", false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// A new helper is created on each tap and released in the finally block.
		dbHelper = new SDCardDBHelper();
		categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
		String url = "";
		// Each of these category ids reads its own stored library URL key; any other id falls back
		// to "wordsLibUrl8".
		if(categoryId == 81){
			url = PersistentUtil.getGlobalValue("wordsCCourseLibUrlTofel");
		}else if(categoryId == 91){
			url = PersistentUtil.getGlobalValue("wordsCCourseLibUrlIelts");
		}else if(categoryId == 10){
			url = PersistentUtil.getGlobalValue("wordsLibUrl10");
		}else if(categoryId == 9){
			url = PersistentUtil.getGlobalValue("wordsLibUrl9");
		}else{
			url = PersistentUtil.getGlobalValue("wordsLibUrl8");
		}
		// The database file name is the library URL's hash code, so the same URL always maps to
		// the same file under WORD_DB_DIR.
		String path = AppConfig.WORD_DB_DIR + url.hashCode();
		int groupPart = 0;
		try {
			// If the database cannot be opened no screen is opened, but the position is still
			// stored and reported below.
			if(dbHelper.openR(path)){
				groupPart = PersistentUtil.getGlobalValue("wordsLibCPGroup", 30);
				// Groups are fixed-size slices: with the default size of 30, position 2 starts at
				// row 60.
				long start = position * groupPart;
				// The range is built as "start, n", for example "60, 30". The last group passes
				// totalCount instead of groupPart, so its size is not limited to groupPart.
				if(position == groupCount - 1){
					wordList = dbHelper.getDao(WordDao.class, categoryId, start+", "+ totalCount);
				}else{
					wordList = dbHelper.getDao(WordDao.class, categoryId, start+", "+groupPart);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("index", position);
				bundle.putInt("wordDegree", categoryId);
				bundle.putSerializable("words", wordList);
				openActivity(WordMemoryList.class, bundle);
			}
			dbHelper.release();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.release();
		}
		// Stored per category as a 0-based position under the same key that handleGroupsResponse
		// fills from the server.
		PersistentUtil.setGlobalValue("degree_" + categoryId + "_lastpos",position);
		adapter.notifyDataSetChanged();
		// The server counts parts from 1, so position 0 is reported as part 1.
		reportCurrentPart(""+src,""+(position+1));
	}
	
	private List<WordGroupInfo> groups;
	
	private void loadWordGroups() {
		HttpUtil http = new HttpUtil();
		BkzRequestParams rp = new BkzRequestParams();
		rp.addQueryStringParameter("type", "2");
		rp.addQueryStringParameter("src", src+"");
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GET_WORD_GROUP, rp,
				new WordGroupsCallback(this));
	}

	final void handleGroupsResponse(String response){
		// An empty response is ignored and leaves the grid and the tip unchanged.
		if (StringUtils.isEmpty(response)) {
			return;
		} 
		try {
			JSONObject json = new JSONObject(response);
			// On failure the server's "messages" text is shown as a toast; a body that is not
			// valid JSON is only logged.
			if (json.getBoolean("success")) {
				groups = JSON.parseArray(json.getString("data"), WordGroupInfo.class);
				// An empty or missing list keeps the previous groups, groupCount and stored
				// position; the tip check below still runs.
				if (null != groups && groups.size() > 0) {
					// The server's current part is 1-based; the last position is the 0-based group.
					PersistentUtil.setGlobalValue("degree_"+categoryId+"_lastpos", json.getInt("partNow") - 1);
					// groupCount now matches the server list, so onItemClick can tell which
					// position is the last group.
					groupCount = groups.size();
					adapter.setData(groups);
				} 
				if (PersistentUtil.getGlobalValue("tip_word_plan", true)) {
					tipView.setVisibility(View.VISIBLE);
				}
			}
			else{
				showToast(json.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 记录当前单词播放到的分组
	 * @param src 第几个单词库
	 * @param curPart 单词分组(从1开始)
	 */
	private void reportCurrentPart(String src,String curPart){
		HttpUtil http = new HttpUtil();
		BkzRequestParams rp = new BkzRequestParams();
		// Type 2, src and part go as multipart fields; if building a field fails it is logged and
		// the request is still sent.
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("type", new StringBody("2"));
			entity.addPart("src", new StringBody(src));
			entity.addPart("part", new StringBody(curPart));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rp.setBodyEntity(entity);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_ONEPART,
				rp, new OnePartCallback(this));
	}
}
