/*
 * Serializable container holding a course's homework list alongside its list of scheduled
 * sections, each exposed through a getter.
 */
package com.talroza.wireless.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 课程任务：作业和课表
 */
public class ClassTaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CourseHomework> clientCourseHomeworks;
	public List<SectionInfo> clientCourseParts;

	public List<CourseHomework> getClientCourseHomeworks() {
		return clientCourseHomeworks;
	}

	public List<SectionInfo> getClientCourseParts() {
		return clientCourseParts;
	}
}
