/*
 * Shows course chapters as an expandable list built from the "groups" argument and turns a tap on
 * a lesson with a video into a play_video broadcast carrying its URL, title, id and free flag. The
 * tapped lesson, or one chosen through changeStartTime, is recorded in groupPosition/childPosition
 * and handed to the adapter so it can mark the playing row. A receiver for four playback actions
 * is registered with the host activity when the view is created and unregistered in onDestroy.
 */
package com.talroza.wireless.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talroza.wireless.adapters.CourseSectionAdapter;
import com.talroza.wireless.beans.SectionInfo;
import com.talroza.wireless.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程章节：按章分组的视频列表，点击播放
 */
public class CourseLiveCategoryFragmentNew extends BaseFragment implements ExpandableListView.OnChildClickListener {

	/**
	 * One inner list per chapter; the adapter reads this same list, so the indices in click
	 * callbacks map straight into it.
	 */
	List<List<SectionInfo>> sectionGroups;
	/**
	 * Both positions start at -1, meaning no lesson has been selected yet.
	 */
	int groupPosition = -1;
	int childPosition = -1;
	CourseSectionAdapter sectionAdapter;
	boolean isPlaying;
	private CourseLivePlaybackReceiver receiver;

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments holding a serializable list of lists under "groups"; a missing entry
		// gives an empty list instead of null.
		sectionGroups = (List<List<SectionInfo>>) getArguments().getSerializable("groups");
		if (sectionGroups == null) {
			sectionGroups = new ArrayList<List<SectionInfo>>();
		}
		ExpandableListView listView = new ExpandableListView(getActivity());
		sectionAdapter = new CourseSectionAdapter(getActivity(), sectionGroups);
		listView.setAdapter(sectionAdapter);
		listView.setOnChildClickListener(this);
		receiver = new CourseLivePlaybackReceiver(this);
		IntentFilter filter = new IntentFilter("com.talroza.liuxue.changestarttime");
		filter.addAction("com.talroza.liuxue.course_playing_complete");
		filter.addAction("com.talroza.liuxue.course_pause");
		filter.addAction("com.talroza.liuxue.course_goon_play");
		// Registered on the activity, so it is paired with the unregister in onDestroy.
		getActivity().registerReceiver(receiver, filter);
		return listView;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 播放列表（第一章）的第position项开始播放 */
	void changeStartTime(int position) {
		// Always chapter 0: a position passed here is an index into the first chapter only.
		groupPosition = 0;
		childPosition = position;
		sectionAdapter.setPlayingPosition(0, position);
		isPlaying = true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
		SectionInfo item = sectionGroups.get(group).get(child);
		// Lessons without a video URL return false, so the list treats the click as unhandled and
		// nothing is broadcast.
		if (StringUtils.isEmpty(item.getVideo())) {
			return false;
		}
		groupPosition = group;
		childPosition = child;
		sectionAdapter.setPlayingPosition(group, child);
		isPlaying = true;
		Intent intent = new Intent("com.talroza.liuxue.play_video");
		intent.putExtra("videoUrl", item.getVideo());
		intent.putExtra("videoTitle", item.getTitle());
		intent.putExtra("SectionId", item.getId());
		intent.putExtra("isForFree", item.isForFree());
		// Position is sent only for chapter 0, matching changeStartTime; for example, tapping
		// chapter 0, lesson 3 sends position 3, while chapter 2, lesson 3 sends none.
		if (group == 0) {
			intent.putExtra("position", child);
		}
		getActivity().sendBroadcast(intent);
		return true;
	}
}
