/* Stand-in for the xUtils 2 RequestParams (see HttpUtils): query string parameters and a body. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final StringBuilder query = new StringBuilder();
	private MultipartEntity bodyEntity;

	public void addQueryStringParameter(String name, String value) {
		try {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
					.append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setBodyEntity(MultipartEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public MultipartEntity getBodyEntity() {
		return bodyEntity;
	}

	/** The url with the query string parameters added. */
	public String appendQuery(String url) {
		return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
	}
}
