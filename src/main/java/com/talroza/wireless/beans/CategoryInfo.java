/*
 * Subject entry pairing a numeric id with its display label.
 */
package com.talroza.wireless.beans;

/**
 * 科目
 */
public class CategoryInfo {
	public int id;
	public String label;

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
