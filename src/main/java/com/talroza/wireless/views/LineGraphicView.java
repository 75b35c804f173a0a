/*
 * Draws a line chart: horizontal grid lines every averageValue up to maxValue, labels on the left,
 * and data points spread evenly across the width and joined by segments. setData and changeTheme
 * trigger a redraw, while the text setters take effect only on the next draw.
 */
package com.talroza.wireless.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 折线图：y值在0到maxValue之间，左侧标出最大值、中间值和单位
 */
public class LineGraphicView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<Double> yValues = new ArrayList<Double>();
	private ArrayList<String> xLabels;
	private int maxValue = 10;
	private int averageValue = 1;
	private int lineColor = Color.rgb(0x2b, 0x8c, 0xe6);
	private int textColor = Color.DKGRAY;
	/**
	 * The unit is drawn above the plot, the maximum at its top, and the middle value at its
	 * vertical centre.
	 */
	private String textYMax = "", textYMid = "", textYType = "";

	public LineGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param xLabels x轴文字，可为null
	 * @param averageValue y轴刻度间隔
	 */
	public void setData(ArrayList<Double> yValues, ArrayList<String> xLabels, int maxValue, int averageValue) {
		this.yValues = yValues;
		this.xLabels = xLabels;
		this.maxValue = maxValue;
		this.averageValue = averageValue;
		invalidate();
	}

	/** @param theme 1为夜间，2为日间 */
	public void changeTheme(int theme) {
		lineColor = theme == 1 ? Color.rgb(0x5a, 0x9b, 0xd5) : Color.rgb(0x2b, 0x8c, 0xe6);
		textColor = theme == 1 ? Color.LTGRAY : Color.DKGRAY;
		invalidate();
	}

	/**
	 * No invalidate here; the text shows on the next redraw.
	 */
	public void setTextYMax(String text) {
		textYMax = text;
	}

	public void setTextYMidValue(String text) {
		textYMid = text;
	}

	public void setTextYType(String text) {
		textYType = text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fixed pixel margins: the plot spans x from 80 to width-20 and y from 40 to height-40.
		int left = 80, top = 40, bottom = getHeight() - 40, right = getWidth() - 20;
		paint.setTextSize(24);
		paint.setColor(textColor);
		canvas.drawText(textYType, 0, top - 10, paint);
		canvas.drawText(textYMax, 0, top + 10, paint);
		canvas.drawText(textYMid, 0, (top + bottom) / 2, paint);
		for (int value = 0; value <= maxValue; value += averageValue) {
			// Values map linearly; with top 40, bottom 400 and maxValue 10, value 5 gives 400 -
			// 360*5/10 = 220.
			float y = bottom - (bottom - top) * value / (float) maxValue;
			canvas.drawLine(left, y, right, y, paint);
		}
		paint.setColor(lineColor);
		// Points share the width evenly; for example, 5 values across 400 px give a step of 100. A
		// single value gets step 0 and sits at the left edge.
		float step = yValues.size() > 1 ? (right - left) / (float) (yValues.size() - 1) : 0;
		for (int i = 0; i < yValues.size(); i++) {
			float x = left + step * i;
			float y = (float) (bottom - (bottom - top) * yValues.get(i) / maxValue);
			canvas.drawCircle(x, y, 6, paint);
			// Each segment joins the previous point to this one, so the first point has none.
			if (i > 0) {
				canvas.drawLine(x - step, (float) (bottom - (bottom - top) * yValues.get(i - 1) / maxValue), x, y, paint);
			}
			// Points beyond the end of the label list, or all points when the list is null, get no
			// label.
			if (xLabels != null && i < xLabels.size()) {
				canvas.drawText(xLabels.get(i), x, bottom + 30, paint);
			}
		}
	}
}
