/*
 * Per-group word test counts: items in total and items answered correctly.
 */
package com.talroza.wireless.beans;

/**
 * 单词测试每组统计
 */
public class CalsInfo {
	public int total, correct;

	public int getTotal() {
		return total;
	}

	public int getCorrect() {
		return correct;
	}
}
