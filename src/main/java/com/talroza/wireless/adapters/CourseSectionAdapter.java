/*
 * Feeds an expandable list where each group is a chapter and each child a section, marking the one
 * section that is playing or paused. Callers set the marker with setPlayingPosition, which also
 * clears the pause flag, and toggle pause with setInThePause; both redraw the list. Every row view
 * is built new on each call, and convertView is not reused.
 */
package com.talroza.wireless.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talroza.wireless.beans.SectionInfo;

import java.util.List;

/**
 * 课程章节，标出正在播放（或暂停）的一节
 */
public class CourseSectionAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<List<SectionInfo>> groups;
	/**
	 * -1 means nothing is playing, so no child matches until setPlayingPosition is called.
	 */
	private int playingGroup = -1, playingChild = -1;
	private boolean inThePause;

	public CourseSectionAdapter(Context context, List<List<SectionInfo>> groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setPlayingPosition(int group, int child) {
		playingGroup = group;
		playingChild = child;
		// A newly chosen section starts as playing, so a pause flag left from the previous section
		// is dropped.
		inThePause = false;
		notifyDataSetChanged();
	}

	public void setInThePause(boolean inThePause) {
		this.inThePause = inThePause;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int group) {
		return groups.get(group).size();
	}

	@Override
	public Object getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public Object getChild(int group, int child) {
		return groups.get(group).get(child);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = new TextView(context);
		// Chapters are numbered from 1: group index 0 shows 第1章.
		view.setText("第" + (group + 1) + "章");
		return view;
	}

	@Override
	public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = new TextView(context);
		boolean playing = group == playingGroup && child == playingChild;
		// Only the child whose group and child index both match gets a suffix; e.g. with playing
		// (1, 2) and paused, child 2 of chapter 2 reads "title (暂停)".
		view.setText(groups.get(group).get(child).getTitle() + (playing ? (inThePause ? " (暂停)" : " (播放中)") : ""));
		return view;
	}
}
