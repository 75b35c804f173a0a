/* Stand-in for the xUtils 2 HttpCache (see HttpUtils): GET answers by URL, each kept for 60 seconds. */
package com.lidroid.xutils.http;

import java.util.HashMap;
import java.util.Map;

public class HttpCache {
	private static final long EXPIRY_MILLIS = 60 * 1000;
	private final Map<String, String> bodies = new HashMap<String, String>();
	private final Map<String, Long> times = new HashMap<String, Long>();

	public synchronized String get(String url) {
		Long time = times.get(url);
		return time != null && System.currentTimeMillis() - time < EXPIRY_MILLIS ? bodies.get(url) : null;
	}

	public synchronized void put(String url, String body) {
		bodies.put(url, body);
		times.put(url, System.currentTimeMillis());
	}

	public synchronized void clear() {
		bodies.clear();
		times.clear();
	}
}
