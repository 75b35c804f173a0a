/*
 * A full-size centred TextView whose message and visibility follow a state code passed to
 * setErrorType. The code is kept for getErrorState.
 */
package com.talroza.wireless.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 空数据/加载中/网络错误的提示布局
 */
public class EmptyLayout extends FrameLayout {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int HIDE_LAYOUT = 4;
	public static final int NO_HOMEWORK = 9;
	public static final int NO_SCHEDULE = 14;

	private final TextView messageText;
	private int errorState;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setErrorType(int type) {
		errorState = type;
		// Only HIDE_LAYOUT hides the view; every other code shows it.
		setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
		switch (type) {
		case NETWORK_ERROR:
			messageText.setText("网络错误，点击重新加载");
			break;
		case NETWORK_LOADING:
			messageText.setText("加载中...");
			break;
		case NO_HOMEWORK:
			messageText.setText("暂无作业");
			break;
		case NO_SCHEDULE:
			messageText.setText("暂无课表");
			break;
		// Codes without their own case, such as HIDE_LAYOUT or 3, get the generic no-data text.
		default:
			messageText.setText("暂无数据");
			break;
		}
	}

	public int getErrorState() {
		return errorState;
	}
}
