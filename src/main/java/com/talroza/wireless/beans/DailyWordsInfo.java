/*
 * Daily sentence holder with English text, Chinese text and an au field.
 */
package com.talroza.wireless.beans;

/**
 * 每日一句
 */
public class DailyWordsInfo {
	public String en, cn, au;

	public String getEn() {
		return en;
	}

	public String getCn() {
		return cn;
	}

	public String getAu() {
		return au;
	}
}
