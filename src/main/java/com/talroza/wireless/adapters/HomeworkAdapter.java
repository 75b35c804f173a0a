/*
 * Shows each course homework as a single text row with its title, using the shared text-row
 * adapter.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.CourseHomework;

import java.util.List;

/**
 * 课程作业
 */
public class HomeworkAdapter extends TextListAdapter<CourseHomework> {

	public HomeworkAdapter(Context context, List<CourseHomework> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, CourseHomework item) {
		return item.title;
	}
}
