/* Stand-in for the xUtils 2 StringBody (see HttpUtils): one text part of a multipart body. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;

public class StringBody {
	private final String text;

	public StringBody(String text) throws UnsupportedEncodingException {
		if (text == null) {
			throw new IllegalArgumentException("Text may not be null");
		}
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
