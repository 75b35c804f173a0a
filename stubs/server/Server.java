/*
 * Plain stand-in for the app's backend, run with `java Server.java <port> <data folder>`. Each request
 * path is answered from the data folder: GET /app/index answers <data>/app/index.json, a static file
 * such as /files/splash.png is sent as it is. "{{host}}" in a .json answer becomes this server's own
 * address. Each request is logged with its query and body.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Server {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		Path data = Paths.get(args[1]).toAbsolutePath().normalize();
		String host = "http://127.0.0.1:" + port;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("server: " + exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
					+ (body.isEmpty() ? "" : " body: " + body.replaceAll("\\s+", " ")));
			Path file = data.resolve(path.substring(1)).normalize();
			if (!Files.isRegularFile(file)) {
				file = Paths.get(file + ".json");
			}
			byte[] answer;
			if (file.startsWith(data) && Files.isRegularFile(file)) {
				answer = Files.readAllBytes(file);
				if (file.toString().endsWith(".json")) {
					answer = new String(answer, StandardCharsets.UTF_8).replace("{{host}}", host).getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				}
				exchange.sendResponseHeaders(200, answer.length);
			} else {
				answer = "not found".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(404, answer.length);
			}
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("server: listening on " + host + ", answering from " + data);
	}
}
