/*
 * Runs an HTTP server on a free loopback port as soon as the class loads, records each request as
 * one line of text and replies with bytes registered per path. Tests register answers, drive app
 * code that finds the server through the bkz.host system property, then look up recorded requests
 * by prefix. All state is static and shared by every test in the JVM, and reset clears it together
 * with two library-side static collections.
 */
package com.talroza.wireless;

import cn.sharesdk.framework.Platform;

import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tests' own local backend: answers set per test, every request recorded; bkz.host points at it. */
public final class TestServer {
	public static final String HOST;
	/** "METHOD /path?query" and, for a body, " body" */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Keyed by path alone, so "/pay/query?sn=S1" and "/pay/query?sn=S2" get the same answer;
	 * concurrent because the handler thread reads while tests write.
	 */
	private static final Map<String, byte[]> answers = new ConcurrentHashMap<>();

	static {
		try {
			// Port 0 asks the OS for any free port, and backlog 0 leaves the queue length to the
			// system default.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			HOST = "http://127.0.0.1:" + server.getAddress().getPort();
			server.createContext("/", exchange -> {
				String query = exchange.getRequestURI().getRawQuery();
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				// Produces lines like "GET /pay/query?sn=S1&pay=" or, with a body, "POST
				// /pay/order " followed by the whole body text.
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
						+ (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
				byte[] answer = answers.get(exchange.getRequestURI().getPath());
				// A length of -1 sends no body, so an unregistered path gets an empty 404 while a
				// registered one gets a 200 of exactly its byte count.
				exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
				if (answer != null) {
					exchange.getResponseBody().write(answer);
				}
				exchange.close();
			});
			server.start();
			// The property is set only after start, so code that reads bkz.host reaches a server
			// that is already listening.
			System.setProperty("bkz.host", HOST);
		} catch (Exception e) {
			// A failure to bind fails class initialization, and any later use of the class then
			// throws NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static void reset() {
		answers.clear();
		requests.clear();
		// These library-side statics outlive a test, so they are cleared here with the server
		// state.
		HttpUtils.sHttpCache.clear();
		Platform.SHARED.clear();
	}

	/** Answers path with json, "{{host}}" replaced by this server's address; no answer gives 404. */
	public static void answer(String path, String json) {
		answer(path, json.replace("{{host}}", HOST).getBytes(StandardCharsets.UTF_8));
	}

	public static void answer(String path, byte[] bytes) {
		answers.put(path, bytes);
	}

	/**
	 * Returns the first match in arrival order, or null. Matching is by prefix, so "GET
	 * /pay/query?sn=S1&pay=" also matches a request with any value after "pay=".
	 */
	public static String request(String prefix) {
		for (String request : requests) {
			if (request.startsWith(prefix)) {
				return request;
			}
		}
		return null;
	}
}
