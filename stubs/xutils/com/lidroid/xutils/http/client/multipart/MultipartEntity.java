/* Stand-in for the xUtils 2 MultipartEntity (see HttpUtils): a multipart/form-data body. */
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultipartEntity {
	private final String boundary = "----xutils" + System.nanoTime();
	private final List<String> names = new ArrayList<String>();
	private final List<StringBody> bodies = new ArrayList<StringBody>();

	/**
	 * Accepts only StringBody parts in this stub, unlike the library's addPart, which takes any
	 * ContentBody, such as a file.
	 */
	public void addPart(String name, StringBody body) {
		names.add(name);
		bodies.add(body);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			sb.append("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append("\"\r\n")
					.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
					.append(bodies.get(i).getText()).append("\r\n");
		}
		sb.append("--").append(boundary).append("--\r\n");
		out.write(sb.toString().getBytes("UTF-8"));
	}
}
