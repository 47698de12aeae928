package com.pribera.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's high-score server: a plain in-memory HTTP server on 127.0.0.1 serving
 * /highscores/android/minishot/. scores.php?action=trophy stores a trophy entry, PAGE?action=add
 * stores an entry in that page's list (name, score); scores_c24.php answers the best three trophy
 * entries as score@@name@@...; each page answers its list as HTML. useAsProxy() points the JVM's
 * HTTP proxy at it, so the game's URLs reach it unchanged. requests() lists the request URIs.
 */
public class ScoreServer {

	private static final String BASE = "/highscores/android/minishot/";
	private static final String TROPHY = "trophy";

	private final HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, List<String[]>> lists = new HashMap<String, List<String[]>>();

	private ScoreServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(BASE, this::handle);
		server.start();
	}

	public static ScoreServer start() {
		try {
			return new ScoreServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public ScoreServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		requests.add(ex.getRequestURI().toString());
		String page = ex.getRequestURI().getPath().substring(BASE.length());
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body;
		int status = 200;
		if (page.equals("scores_c24.php")) {
			StringBuilder sb = new StringBuilder();
			for (String[] e : best(TROPHY, 3))
				sb.append(sb.length() == 0 ? "" : "@@").append(e[1]).append("@@").append(e[0]);
			body = sb.toString();
		} else if (!page.matches("scores(_3pt|_random|_moving)?\\.php")) {
			status = 404;
			body = "not found";
		} else if (TROPHY.equals(q.get("action")) && page.equals("scores.php")) {
			store(TROPHY, q);
			body = "OK";
		} else {
			if ("add".equals(q.get("action")))
				store(page, q);
			StringBuilder sb = new StringBuilder("<html><body><h1>" + page + "</h1><ol>");
			for (String[] e : best(page, Integer.MAX_VALUE))
				sb.append("<li>").append(html(e[0])).append(" - ").append(e[1]).append("</li>");
			body = sb.append("</ol></body></html>").toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", page.equals("scores_c24.php") ? "text/plain" : "text/html");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void store(String list, Map<String, String> q) {
		lists.computeIfAbsent(list, k -> new ArrayList<String[]>())
				.add(new String[] { q.getOrDefault("name", ""), q.getOrDefault("score", "0") });
	}

	/** Entries of a list by score, highest first; {name, score} each. */
	private List<String[]> best(String list, int max) {
		List<String[]> all = new ArrayList<String[]>(lists.getOrDefault(list, new ArrayList<String[]>()));
		all.sort((a, b) -> Long.compare(score(b[1]), score(a[1])));
		return all.subList(0, Math.min(max, all.size()));
	}

	private static long score(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
