/*
 * Stand-in for the game's server, on 127.0.0.1: it answers each endpoint the game posts to from
 * what it is sent, and keeps what it was sent for the tests to read. The game is pointed at it
 * through the system property "loteria.server".
 */
package com.brarotec.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	/** The coin packs offered, as the products endpoint sends them. */
	public static final String CATALOGUE = "[{\"id_product\":\"1\",\"sku\":\"coins_1000\",\"name\":\"1000 monedas\",\"value\":\"1000\"},"
			+ "{\"id_product\":\"2\",\"sku\":\"coins_5000\",\"name\":\"5000 monedas\",\"value\":\"5000\"}]";

	/** Each request as its endpoint under "endpoint" and its form fields. */
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
	/** The money each player id was last given. */
	public final Map<String, String> money = new HashMap<>();
	/** A test's own reply for an endpoint, sent in place of the usual one. */
	public final Map<String, String> replies = new ConcurrentHashMap<>();
	private final Set<String> paidPayloads = new HashSet<>();
	private final HttpServer server;
	private int nextId = 1000;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", exchange -> {
			String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			form.put("endpoint", endpoint);
			requests.add(form);
			byte[] reply = answer(endpoint, form).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		System.setProperty("loteria.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
	}

	/** Only a test's own call marks a payload as paid; every other one is answered unpaid. */
	public synchronized void markPaid(String payload) {
		paidPayloads.add(payload);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String answer(String endpoint, Map<String, String> form) {
		if (replies.containsKey(endpoint)) {
			return replies.get(endpoint);
		}
		switch (endpoint) {
		case "InsertMultiPlatformLogin.php":
			String id = String.valueOf(nextId++);
			money.put(id, "0");
			return "{\"id\":\"" + id + "\",\"money\":" + money.get(id) + "}";
		case "actualizaMonedasUsuario.php":
			money.put(form.get("idUser"), form.get("money"));
			return "OK";
		case "obtieneProductos.php":
			return CATALOGUE;
		case "obtienePayload.php":
			return "payload-" + form.get("id_product") + "-" + (nextId++);
		case "validaPayload.php":
			return paidPayloads.contains(form.get("payload")) ? "1" : "0";
		default:
			return "OK";
		}
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
