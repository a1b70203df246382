package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's web API, which can't be had: serves the files of a data folder on GET
 * (in text files "${base}" becomes this server's address) and answers the sessions POST. The
 * paypal_url it returns is a plain stand-in address: no billing is rebuilt.
 *
 * Run: java -Dapi.port=8080 stubs/server/api/ApiServer.java stubs/data
 */
public class ApiServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(System.getProperty("api.port", "8080"));
		start(port, new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("API stand-in on http://localhost:" + port + "/");
	}

	/** Starts the server on port (0: any free port) over the folder dir. */
	public static HttpServer start(int port, final File dir) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String base = "http://localhost:" + server.getAddress().getPort() + "/";
			String name = exchange.getRequestURI().getPath().substring(1);
			if (exchange.getRequestMethod().equals("POST") && name.equals("sessions")) {
				postSession(exchange, base);
				return;
			}
			File file = new File(dir, name);
			if (name.isEmpty() || name.contains("..") || !file.isFile()) {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			} else if (name.endsWith(".png")) {
				send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			} else {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				send(exchange, 200, "application/json", text.replace("${base}", base).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	/** name, email and phone are needed: 400 without one, else 200 with the payment address. */
	static void postSession(HttpExchange exchange, String base) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		StringBuilder url = new StringBuilder(base + "paypal?item=session");
		for (String field : new String[] {"name", "email", "phone"}) {
			String value = form.get(field);
			if (value == null || value.trim().isEmpty()) {
				send(exchange, 400, "application/json", ("{\"error\":\"" + field + " is missing\"}").getBytes(StandardCharsets.UTF_8));
				return;
			}
			url.append('&').append(field).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		String reply = "{\"paypal_url\":\"" + url + "\"}";
		send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
