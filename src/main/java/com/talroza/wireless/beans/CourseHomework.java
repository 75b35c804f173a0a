/*
 * Serializable record for one homework item, with public fields and matching getters. Its id is
 * what CourseHomeworkFragmentNew sends as the id parameter when a homework is opened, and
 * didStatus codes are described on its getter; the flags and string fields are only stored and
 * returned here.
 */
package com.talroza.wireless.beans;

import java.io.Serializable;

/**
 * 课程作业
 */
public class CourseHomework implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id, didStatus, type, categoryIdCustom, wpart;
	public boolean doValid, analogExam;
	public String title, courseHomeworkCount, examTestId, h5url;

	public int getId() {
		return id;
	}

	public boolean isDoValid() {
		return doValid;
	}

	/** 2-完成 4-正在批改 */
	public int getDidStatus() {
		return didStatus;
	}

	public int getType() {
		return type;
	}

	public String getCourseHomeworkCount() {
		return courseHomeworkCount;
	}

	public boolean isAnalogExam() {
		return analogExam;
	}

	public String getExamTestId() {
		return examTestId;
	}

	public String getH5url() {
		return h5url;
	}

	public int getCategoryIdCustom() {
		return categoryIdCustom;
	}

	public int getWpart() {
		return wpart;
	}
}
