/*
 * Main screen with five tabs. showTab creates each tab fragment on first use and finds it later by
 * its tag, "tab0" to "tab4". A reloaddatas broadcast calls clearHave, which removes every tab
 * except the current one, so switching to one of them later builds it again. When the activity is
 * started with a "uri" extra, it also opens that link in WebViewActivity.
 */
package com.talroza.wireless.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.talroza.wireless.R;
import com.talroza.wireless.fragments.AllRankedFragment;
import com.talroza.wireless.fragments.CourseHomeworkFragmentNew;
import com.talroza.wireless.fragments.CourseListFragmentNew;
import com.talroza.wireless.fragments.HomeFragment;
import com.talroza.wireless.fragments.StudyPlanFragment;

/**
 * 登录后的主界面：首页、计划、作业、课程、排行
 */
public class MainActivity extends BaseActivity {

	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_plan, R.id.tab_homework, R.id.tab_course, R.id.tab_rank };

	/**
	 * Stays -1 until the first showTab; clearHave uses it to keep the visible tab.
	 */
	private int currentTab = -1;
	private BroadcastReceiver reloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			getViewById(id, true);
		}
		showTab(0);
		// 科目在其他界面切换后，其余标签页按新科目重新创建
		reloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				clearHave();
			}
		};
		registerReceiver(reloadReceiver, new IntentFilter("com.talroza.active.reloaddatas"));
		// 通知栏带来的链接以H5页面打开
		String uri = getIntent().getStringExtra("uri");
		// WebViewActivity is started only when the intent carries the extra.
		if (uri != null) {
			startActivity(new Intent(this, WebViewActivity.class).putExtra("URL", uri));
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(reloadReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private Fragment createTab(int index) {
		// Index 4, or any other value not listed, gives AllRankedFragment.
		switch (index) {
		case 0:
			return new HomeFragment();
		case 1:
			return new StudyPlanFragment();
		case 2:
			return new CourseHomeworkFragmentNew();
		case 3:
			return new CourseListFragmentNew();
		default:
			return new AllRankedFragment();
		}
	}

	/** 显示第index个标签页，其他的隐藏 */
	void showTab(int index) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			// The tag serves as the state. For index 2 the first time, "tab2" is missing, so
			// createTab(2) is added; on later calls it is found and only shown or hidden.
			Fragment fragment = manager.findFragmentByTag("tab" + i);
			if (i == index && fragment == null) {
				transaction.add(R.id.main_container, createTab(i), "tab" + i);
			} else if (i == index) {
				transaction.show(fragment);
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		transaction.commit();
		currentTab = index;
	}

	/** 通知各界面科目已切换 */
	public void talrozaNotify() {
		// Sends categorychanged, which is a different action from the reloaddatas broadcast that
		// this activity listens for.
		sendBroadcast(new Intent("com.talroza.liuxue.AbilityToGrow.categorychanged"));
	}

	/** 移除当前以外的标签页，切换到它们时按新科目重新创建 */
	public void clearHave() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			Fragment fragment = manager.findFragmentByTag("tab" + i);
			// Removed tags make findFragmentByTag return null in showTab, so those tabs are
			// rebuilt the next time they are selected.
			if (i != currentTab && fragment != null) {
				transaction.remove(fragment);
			}
		}
		transaction.commit();
	}
}
