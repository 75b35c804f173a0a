/*
 * Serializable section or schedule entry: id, countdown, flags, title, media addresses and start
 * time text, all read through getters.
 */
package com.talroza.wireless.beans;

import java.io.Serializable;

/**
 * 课程章节/课表
 */
public class SectionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	/** 距开课的秒数 */
	public long countDown;
	public boolean privateClz, forFree;
	public String title, video, liveUrl, startTimeStr;

	public int getId() {
		return id;
	}

	public long getCountDown() {
		return countDown;
	}

	public boolean isPrivateClz() {
		return privateClz;
	}

	public boolean isForFree() {
		return forFree;
	}

	public String getTitle() {
		return title;
	}

	public String getVideo() {
		return video;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	/**
	 * May be null; the schedule adapter then shows only the title.
	 */
	public String getStartTimeStr() {
		return startTimeStr;
	}
}
