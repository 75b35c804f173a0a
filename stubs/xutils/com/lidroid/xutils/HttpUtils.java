/*
 * Stand-in for the xUtils 2 HttpUtils class, which no package registry serves. Only the members
 * this app calls: real HTTP over HttpURLConnection on a worker thread, callbacks on the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** Answers of GET requests, kept for 60 seconds as xUtils does by default. */
	public static final HttpCache sHttpCache = new HttpCache();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public <T> void send(final HttpMethod method, String url, final RequestParams params, final RequestCallBack<T> callBack) {
		final String fullUrl = params == null ? url : params.appendQuery(url);
		callBack.onStart();
		new Thread(new Runnable() {
			public void run() {
				try {
					String body = method == HttpMethod.GET ? sHttpCache.get(fullUrl) : null;
					if (body == null) {
						HttpURLConnection conn = open(method, fullUrl, params);
						body = new String(readAll(conn.getInputStream(), conn.getContentLength(), null, null), "UTF-8");
						if (method == HttpMethod.GET) {
							sHttpCache.put(fullUrl, body);
						}
					}
					success(callBack, (T) body);
				} catch (Exception e) {
					failure(callBack, e);
				}
			}
		}).start();
	}

	/**
	 * This stub ignores autoRename and always writes to target. In xUtils 2, autoRename renames
	 * the downloaded file to the filename in the response's Content-Disposition header.
	 */
	public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			public void run() {
				try {
					File file = new File(target);
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long have = autoResume && file.exists() ? file.length() : 0;
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					if (conn.getResponseCode() >= 300) {
						throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
					}
					boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
					OutputStream out = new FileOutputStream(file, append);
					try {
						readAll(conn.getInputStream(), conn.getContentLength() + (append ? have : 0), out, callBack);
					} finally {
						out.close();
					}
					success(callBack, file);
				} catch (Exception e) {
					failure(callBack, e);
				}
			}
		}).start();
	}

	private HttpURLConnection open(HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod(method.name());
		if (params != null && params.getBodyEntity() != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", params.getBodyEntity().getContentType());
			OutputStream out = conn.getOutputStream();
			params.getBodyEntity().writeTo(out);
			out.close();
		}
		if (conn.getResponseCode() >= 300) {
			throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
		}
		return conn;
	}

	/** Copies the stream into out (or into the returned bytes when out is null), reporting progress. */
	private byte[] readAll(InputStream in, long total, OutputStream out, RequestCallBack<?> callBack) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStream target = out == null ? bytes : out;
		byte[] buffer = new byte[8192];
		long current = 0;
		int n;
		try {
			while ((n = in.read(buffer)) > 0) {
				target.write(buffer, 0, n);
				current += n;
				if (callBack != null) {
					loading(callBack, total, current);
				}
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}

	private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private <T> void success(final RequestCallBack<T> callBack, final T result) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private void failure(final RequestCallBack<?> callBack, final Exception e) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e), e.getMessage());
			}
		});
	}
}
