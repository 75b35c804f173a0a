/*
 * One word group: its part number and the number of words it holds.
 */
package com.talroza.wireless.beans;

/**
 * 单词分组
 */
public class WordGroupInfo {
	public int part, count;
}
