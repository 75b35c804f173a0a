/*
 * Turns each schedule section into one text row.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.SectionInfo;

import java.util.List;

/**
 * 课表
 */
public class ClassSchedulekAdapter extends TextListAdapter<SectionInfo> {

	public ClassSchedulekAdapter(Context context, List<SectionInfo> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, SectionInfo item) {
		// The start time is appended after two spaces only when present, e.g. title "Unit 1" with
		// time "19:00" gives "Unit 1  19:00"; a null time shows the bare title.
		return item.getTitle() + (item.getStartTimeStr() == null ? "" : "  " + item.getStartTimeStr());
	}
}
