/*
 * Date picker dialog with a fixed exam-date title that passes through the listener and initial
 * date.
 */
package com.talroza.wireless.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 考试日期选择
 */
public class MyDatePicker extends DatePickerDialog {

	public MyDatePicker(Context context, OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
		setTitle("选择考试日期");
	}
}
