/*
 * Stand-in for the tourism feed server (http://www.tourfeed.example), which can't be had here.
 * GET /app/xml.asp?cat=<category>&lat=<lat>&long=<lng>[&keyword=<text>] answers the places of the
 * category in places.tsv (cat=all: every one), those whose name or description holds the keyword
 * when one is given, nearest first, as <member> elements; GET /app/pics/<file> serves a picture
 * from pics/. The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 * Start it with: java stubs/feed/FeedServer.java <port> [stubs/feed]
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedServer {
	/** The tags of places.tsv's columns after the category, in order. */
	static final String[] TAGS = { "member_name", "member_description", "member_address",
			"member_address2", "member_city", "member_state", "member_zip", "member_phone",
			"member_toll_free_phone", "member_public_email", "member_hours",
			"member_free_admission", "member_geocode", "member_actual_link",
			"member_display_link", "member_image", "member_handicap_accessible" };
	static final String SITE = "http://www.tourfeed.example";

	private final Path dir;
	private final HttpServer server;

	public FeedServer(int port, Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/app/xml.asp", this::feed);
		server.createContext("/app/pics/", this::picture);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void feed(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String cat = query.getOrDefault("cat", "all");
		String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
		double lat = Double.parseDouble(query.getOrDefault("lat", "0"));
		double lng = Double.parseDouble(query.getOrDefault("long", "0"));

		List<String[]> places = new ArrayList<>();
		for (String line : Files.readAllLines(dir.resolve("places.tsv"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t", -1);
			if (line.startsWith("#") || f.length != TAGS.length + 1) continue;
			boolean inCat = cat.equals("all") || f[0].equals(cat);
			boolean hasWord = (f[1] + " " + f[2]).toLowerCase(Locale.ROOT).contains(keyword);
			if (inCat && hasWord) places.add(f);
		}
		Map<String[], Double> miles = new HashMap<>();
		for (String[] f : places) {
			String[] geo = f[13].split(",");
			double x = 69.1 * (lat - Double.parseDouble(geo[0]));
			double y = 69.1 * (lng - Double.parseDouble(geo[1])) * Math.cos(Math.toRadians(Double.parseDouble(geo[0])));
			miles.put(f, Math.sqrt(x * x + y * y));
		}
		places.sort(Comparator.comparing(miles::get));

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<members>\n");
		for (String[] f : places) {
			xml.append("<member>");
			for (int i = 0; i < TAGS.length; i++) {
				String value = f[i + 1];
				if (TAGS[i].equals("member_image"))
					value = value.isEmpty() ? SITE : SITE + "/app/pics/" + value;
				if (!value.isEmpty()) element(xml, TAGS[i], value);
			}
			element(xml, "member_distance_to_current_location", String.format(Locale.ROOT, "%.2f", miles.get(f)));
			xml.append("</member>\n");
		}
		send(exchange, 200, "text/xml", xml.append("</members>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void element(StringBuilder xml, String tag, String value) {
		xml.append('<').append(tag).append('>')
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(tag).append('>');
	}

	private void picture(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/app/pics/".length());
		Path file = dir.resolve("pics").resolve(name);
		if (!Files.isRegularFile(file))
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(exchange, 200, "image/png", Files.readAllBytes(file));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		FeedServer server = new FeedServer(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/feed"));
		System.out.println("feed stand-in on 127.0.0.1:" + server.port());
	}
}
