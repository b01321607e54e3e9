package redeem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the redeem server, on the JDK's HttpServer. It answers GET /redeem?code=CODE from a codes
 * file whose lines read "CODE LAST-DAY ITEM-ID,COUNT,NAME ...": 0051 for an unknown code, 0053 for a
 * used one, 0055 for one past its last day, else 0000 with its items, and the code is then marked used
 * (in memory, until the server stops).
 * Run: java stubs/redeem/RedeemServer.java PORT CODES-FILE
 */
public class RedeemServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("redeem server on port " + args[0]);
	}

	public static HttpServer start(int port, String codesFile) throws IOException {
		final Map<String, String[]> codes = new HashMap<String, String[]>();
		for (String line : Files.readAllLines(Paths.get(codesFile), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				String[] fields = line.trim().split("\\s+");
				codes.put(fields[0], fields);
			}
		}
		final Set<String> used = new HashSet<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/redeem", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String code = query != null && query.startsWith("code=") ? query.substring(5) : "";
				String[] fields = codes.get(code);
				String answer;
				if (fields == null) {
					answer = "{\"resultCode\":\"0051\"}";
				} else if (used.contains(code)) {
					answer = "{\"resultCode\":\"0053\"}";
				} else if (LocalDate.now().isAfter(LocalDate.parse(fields[1]))) {
					answer = "{\"resultCode\":\"0055\"}";
				} else {
					used.add(code);
					StringBuilder items = new StringBuilder();
					for (int i = 2; i < fields.length; i++) {
						String[] item = fields[i].split(",", 3);
						items.append(i > 2 ? "," : "").append("{\"itemId\":").append(item[0]).append(",\"itemNum\":")
								.append(item[1]).append(",\"itemContent\":\"").append(item[2]).append("\"}");
					}
					answer = "{\"resultCode\":\"0000\",\"resultContent\":[" + items + "]}";
				}
				System.out.println("redeem " + code + " -> " + answer);
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
