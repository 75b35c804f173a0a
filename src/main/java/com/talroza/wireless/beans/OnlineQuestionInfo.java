/*
 * Serializable knowledge item with a title, which list rows show, and a content body.
 */
package com.talroza.wireless.beans;

import java.io.Serializable;

/**
 * 干货/知识点
 */
public class OnlineQuestionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title, content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
