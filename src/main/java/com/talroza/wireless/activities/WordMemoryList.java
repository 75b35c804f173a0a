/*
 * Shows one group of vocabulary words and starts memorizing from the last saved position. Words
 * come from the intent when present. Otherwise they come from a local word-library database chosen
 * by word degree, which is downloaded first if missing: directly on Wi-Fi, or after a confirmation
 * dialog. Progress for each group is stored globally under "degree_<degree>_<index>" and read in
 * setupUI, onResume and onActivityResult to move the adapter's marker. Every call to finish
 * broadcasts a practice refresh and returns result 10010.
 */
package com.talroza.wireless.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talroza.wireless.R;
import com.talroza.wireless.adapters.WordListAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.WordDao;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.SDCardDBHelper;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 单词列表
 */
public class WordMemoryList extends BaseActivity {
	private ListView listView;
	private int wordDegree;// 单词的级别
	private int index;//第几组词组
	String degreeKey = null;
	private int selectedPosition;// 已经背到的位置
	private ArrayList<WordDao> words;// 数据
	private WordListAdapter adapter;// 适配器
	/**
	 * Defaults to 2 and is passed on to WordsMemorizeNew; a 10086 result resets it to 2.
	 */
	private int state = 2;//单词学习的状态
	/**
	 * Each is -1 when absent; setupUI scrolls to the saved position only when both hwId and taskId
	 * are set.
	 */
	private int hwId;
	private int taskId;
	private int groupState = 0;
	private String libUrl;// 单词库的URL
	private String libPath;// 单词库的本地路径
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_words_list);
		ThemeManager.getInstance().apply(this);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		hwId = getIntent().getIntExtra("hwid", -1);
		taskId = getIntent().getIntExtra("taskid", -1);
		groupState = getIntent().getIntExtra("groupstate", -1);
		wordDegree = getIntent().getIntExtra("wordDegree", 0);
		// 0 means no degree was passed, so the stored category id is used, or 8 when none is
		// stored.
		if(wordDegree == 0){
			wordDegree = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
		}
		words = (ArrayList<WordDao>) getIntent().getSerializableExtra("words");
		index = getIntent().getIntExtra("index", 0);
		state = getIntent().getIntExtra("state", 2);
		// index is zero-based, so index 0 is titled as group 1.
		setActivityTitle("第" + (index + 1) + "组");
		listView = (ListView) getViewById(R.id.words_list);
		getViewById(R.id.btn_start, true);
		// Words passed in are shown directly; otherwise this group is read from the word library.
		if (words != null && words.size() != 0) {
			setupUI();
		} else {
			loadWordLibrary();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_start:// 开始背单词
			// Starts from the position saved under degreeKey, which setupUI or onResume sets.
			startMemorize(PersistentUtil.getGlobalValue(degreeKey, 0));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			// Recomputed on every resume so that progress saved by the memorize screen shows in
			// the list.
			degreeKey = "degree_" + wordDegree + "_" + index;
			selectedPosition = PersistentUtil
					.getGlobalValue(degreeKey, 0);
			adapter.notifyFlag(selectedPosition);
		}
	}

	/**
	 * 初始化界面
	 */
	public void setupUI() {
		degreeKey = "degree_" + wordDegree + "_" + index;
		selectedPosition = PersistentUtil.getGlobalValue(degreeKey, 0);
		adapter = new WordListAdapter(this, selectedPosition, words);
		listView.setAdapter(adapter);
		// Scrolls only for homework tasks and only when the saved position lies inside the list.
		if(selectedPosition >=0 && selectedPosition < words.size()){
			if(taskId != -1 && hwId != -1){
				listView.setSelection(selectedPosition);
			}
		}
		listView.setOnItemClickListener(new WordItemClickListener(this));
	}
	
	/** 开始背单词 */
	final void startMemorize(int selectedPosition) {
		umengEvent("a_81");
		// 从各个单词库开始背
		if (words != null && words.size() > 0) {
			ArrayList<WordDao> subWords = new ArrayList<WordDao>();// 存放从指定位置开始的单词
			// Example: with 30 words and a saved position of 12, words 12 to 29 (18 words) are
			// passed on; a position outside 0–29, such as 30, sends the whole group.
			if (selectedPosition >= 0 && selectedPosition < words.size()) {
				for (int i = selectedPosition; i < words.size(); i++) {
					subWords.add(words.get(i));
				}
			} else {
				subWords.addAll(words);
			}
			Intent intent = new Intent(this, WordsMemorizeNew.class);
			intent.putParcelableArrayListExtra("words", subWords);
			intent.putExtra("index", index);
			intent.putExtra("type", 1);
			intent.putExtra("hwid", hwId);
			intent.putExtra("taskid", taskId);
			intent.putExtra("groupstate", groupState);
			intent.putExtra("wordDegree", wordDegree);
			intent.putExtra("state", state);
			// Request code 1001; the result is handled in onActivityResult.
			startActivityForResult(intent, 1001);
		}
	}
	
	@Override
	public void finish() {
		// 发送刷新练习界面的广播通知
		sendBroadcast(new Intent("com.talroza.liuxue.refresh_practice"));
		// Every exit, including the ones after a failed load, sends the refresh broadcast and
		// result 10010.
		setResult(10010);
		super.finish();
	}
	
	//处理背完返回的结果（更新记录的位置）
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK the saved position is read again; this requires setupUI to have set
		// degreeKey and the adapter.
		if(resultCode == Activity.RESULT_OK && degreeKey != null && adapter != null){
			selectedPosition = PersistentUtil
					.getGlobalValue(degreeKey, 0);
			adapter.notifyFlag(selectedPosition);
		}else if(resultCode == 10086){
			state = 2;
		}
	}
	
	
	/** 加载对应的词库 */
	private void loadWordLibrary() {
		// Degrees 81, 91, 10 and 9 each have their own library URL key; any other degree uses the
		// "wordsLibUrl8" library.
		if (wordDegree == 81) {
			libUrl = PersistentUtil.getGlobalValue("wordsCCourseLibUrlTofel");
		}else if (wordDegree == 91) {
			libUrl = PersistentUtil.getGlobalValue("wordsCCourseLibUrlIelts");
		} else if (wordDegree == 10) {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl10");
		} else if (wordDegree == 9) {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl9");
		} else {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl8");
		}
		// The local file is named by the URL's hash code, so the same URL always maps to the same
		// file; the number can be negative.
		libPath = AppConfig.WORD_DB_DIR + libUrl.hashCode();
		File file = new File(libPath);
		if (!file.exists()) {// 词库不存在
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isWifi = wifiInfo.isConnected();
			// On Wi-Fi the download starts at once; otherwise the user is asked first because it
			// uses mobile data.
			if (isWifi) {
				downloadWordLibrary(libUrl, libPath);
			} else {
				showDownloadDialog(libUrl, libPath);
			}
		} else {
			loadWordsFromDb();
		}
	}
	
	/**
	 * 显示下载对话框
	 * 
	 * @param url
	 * @param path
	 * @return void
	 */
	public void showDownloadDialog(final String url, final String path) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("需要下载单词数据文件，会耗费您的流量。确认下载吗？")
				.setCancelable(true)
				.setPositiveButton("确认",
						new DownloadConfirmListener(this, url, path))
				.setNegativeButton("取消",
						new DownloadCancelListener(this)).create()
				.show();
	}

	/** 下载词库 */
	final void downloadWordLibrary(String url, String path){
		if (isFinishing()) {
			return;
		}
		// progressDialog is inherited from BaseActivity; this dialog starts at 0 of 100 and cannot
		// be cancelled by the user.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在玩命下载");
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		HttpUtils http = new HttpUtils();
		http.download(url, path, false, false,
				new WordDownloadCallback(this));
	}
	
	/** 加载词库对应的单词列表 */
	final void loadWordsFromDb(){
		SDCardDBHelper helper = new SDCardDBHelper();
		// The library URL is chosen again by the same rules, so this method does not depend on
		// loadWordLibrary having set libUrl or libPath.
		if (wordDegree == 81) {
			libUrl = PersistentUtil.getGlobalValue("wordsCCourseLibUrlTofel");
		}else if (wordDegree == 91) {
			libUrl = PersistentUtil.getGlobalValue("wordsCCourseLibUrlIelts");
		} else if (wordDegree == 10) {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl10");
		} else if (wordDegree == 9) {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl9");
		} else {
			libUrl = PersistentUtil.getGlobalValue("wordsLibUrl8");
		}
		String libPath = AppConfig.WORD_DB_DIR + libUrl.hashCode();
		try {
			boolean open = helper.openR(libPath);
			if (open) {
				// Paging example: 95 words at 30 per group give 4 groups, with 3 as the last
				// index. Group 1 reads 30 rows from position 30, while the last group passes
				// totalCount (95) instead of size as its count from position 90, which covers the
				// 5 words that remain.
				int size = PersistentUtil.getGlobalValue("wordsLibCPGroup", 30);
				long position = index * size;
				int totalCount = (int) helper.getCountByDegree(WordDao.class, wordDegree);
				int listPageCount = totalCount % size == 0 ? totalCount / size : totalCount /size + 1;
				listPageCount -= 1;
				if (index == listPageCount) {
					words = helper.getDao(WordDao.class, wordDegree, position + ", " + totalCount);
				} else {
					words = helper.getDao(WordDao.class, wordDegree, position + ", " + size);
				}
				// An empty group shows a toast and closes the screen.
				if (words != null && words.size() > 0) {
					setupUI();// 初始化界面
				} else {
					showToast("真是抱歉，没有找到该级别这一组的单词");
					finish();
				}
			}
			helper.release();
		} catch (Exception e) {
			// Any failure while reading the library also shows the toast and closes the screen.
			e.printStackTrace();
			showToast("真是抱歉，没有找到该级别这一组的单词");
			finish();
		} finally {
			helper.release();
		}
	}
	
}
