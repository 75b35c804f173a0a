/*
 * Student entry carrying only the alias shown on the home pager.
 */
package com.talroza.wireless.beans;

/**
 * 学员（高徒）
 */
public class XueyuanInfo {
	public String alias;
}
