/*
 * Course detail screen. onCreate wires the click targets, a completion broadcast and a play_video
 * receiver, then loadCourse fetches the course named by the courseId extra. On success it builds
 * three fragments: the section list, which gets the grouped SectionInfo lists, and two
 * HomeworkFragments of type 1 and 2 that share one ClassTaskInfo. It adds all three to
 * course_container and shows the first. Playback is driven by broadcasts: play_video brings a
 * title and URL, and this screen sends pause, resume, completion and start-position broadcasts
 * back out.
 */
package com.talroza.wireless.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talroza.wireless.R;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.ClassTaskInfo;
import com.talroza.wireless.beans.SectionInfo;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.fragments.CourseLiveCategoryFragmentNew;
import com.talroza.wireless.fragments.HomeworkFragment;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.OnHttpLoadListener;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

/**
 * 课程详情：视频播放器，以及章节、作业、课表三个标签页
 */
public class CourseDetailNew extends BaseActivity {

	/**
	 * TAB_IDS[i] is the button for tabs[i]; showTab and onClick rely on this shared order.
	 */
	private static final int[] TAB_IDS = { R.id.course_tab_sections, R.id.course_tab_homework, R.id.course_tab_schedule };

	/**
	 * Every element stays null until loadCourse succeeds.
	 */
	private final Fragment[] tabs = new Fragment[3];
	private VideoView videoView;
	private TextView videoTitleText;
	private BroadcastReceiver playReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		videoView = (VideoView) getViewById(R.id.course_video);
		videoTitleText = (TextView) getViewById(R.id.course_video_title);
		getViewById(R.id.course_play_pause, true);
		for (int id : TAB_IDS) {
			getViewById(id, true);
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				sendBroadcast(new Intent("com.talroza.liuxue.course_playing_complete"));
			}
		});
		playReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				play(intent);
			}
		};
		// Each registration needs the matching unregisterReceiver in onDestroy, or the receiver
		// outlives the activity.
		registerReceiver(playReceiver, new IntentFilter("com.talroza.liuxue.play_video"));
		loadCourse();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(playReceiver);
		super.onDestroy();
	}

	private void loadCourse() {
		BkzRequestParams params = new BkzRequestParams();
		params.addQueryStringParameter("courseId", getIntent().getStringExtra("courseId"));
		new HttpUtil().send(HttpMethod.GET, AppConfig.URL_COURSE_DETAIL, params, new OnHttpLoadListener() {
			@Override
			public void onSuccess(String result) {
				JSONObject json = JSON.parseObject(result);
				if (!json.getBooleanValue("success")) {
					showToast(json.getString("messages"));
					return;
				}
				JSONObject data = json.getJSONObject("data");
				ArrayList<ArrayList<SectionInfo>> groups = new ArrayList<ArrayList<SectionInfo>>();
				JSONArray groupArray = data.getJSONArray("groups");
				// A missing groups array leaves the list empty; otherwise each inner array becomes
				// one group.
				for (int i = 0; groupArray != null && i < groupArray.size(); i++) {
					// Each group is wrapped in an ArrayList so the nested list is Serializable for
					// putSerializable.
					groups.add(new ArrayList<SectionInfo>(groupArray.getJSONArray(i).toJavaList(SectionInfo.class)));
				}
				ClassTaskInfo classTask = data.getObject("classTask", ClassTaskInfo.class);
				Bundle args = new Bundle();
				args.putSerializable("groups", groups);
				tabs[0] = new CourseLiveCategoryFragmentNew();
				tabs[0].setArguments(args);
				// Creates tabs[1] with type 1 and tabs[2] with type 2. Each one gets a fresh
				// Bundle so the second type does not overwrite the first.
				for (int type = 1; type <= 2; type++) {
					args = new Bundle();
					args.putInt("type", type);
					args.putSerializable("ClassTaskInfo", classTask);
					tabs[type] = new HomeworkFragment();
					tabs[type].setArguments(args);
				}
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// All three fragments are added in one transaction; showTab then hides the two
				// that are not selected.
				for (Fragment tab : tabs) {
					transaction.add(R.id.course_container, tab);
				}
				transaction.commit();
				// Fragment transactions run in commit order, so these hides apply after the adds
				// above.
				showTab(0);
			}

			@Override
			public void onFailure(String msg) {
				showToast("课程加载失败，请重试");
			}
		});
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				transaction.show(tabs[i]);
			} else {
				transaction.hide(tabs[i]);
			}
			// Marks the button of the shown tab as selected and clears the other two.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		transaction.commit();
	}

	/** 播放一节视频，播放列表中的一项开始时通知章节列表 */
	private void play(Intent intent) {
		videoTitleText.setText(intent.getStringExtra("videoTitle"));
		videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoUrl")));
		videoView.start();
		// The changestarttime broadcast is sent only when the sender supplied a position, so the
		// default of 0 is never forwarded.
		if (intent.hasExtra("position")) {
			sendBroadcast(new Intent("com.talroza.liuxue.changestarttime").putExtra("position",
					intent.getIntExtra("position", 0)));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.course_play_pause) {
			if (videoView.isPlaying()) {
				videoView.pause();
				sendBroadcast(new Intent("com.talroza.liuxue.course_pause"));
			} else {
				videoView.start();
				sendBroadcast(new Intent("com.talroza.liuxue.course_goon_play"));
			}
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			// The null check makes tab clicks before the course has loaded do nothing.
			if (TAB_IDS[i] == v.getId() && tabs[i] != null) {
				showTab(i);
			}
		}
	}
}
