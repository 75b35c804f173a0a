/*
 * Serializable data holder for one ad or notice: title, image address and target url.
 */
package com.talroza.wireless.beans;

import java.io.Serializable;

/**
 * 广告/通知
 */
public class Advs implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title, image, url;

	public String getUrl() {
		return url;
	}
}
