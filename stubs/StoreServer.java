/*
 * Stand-in for the store's backend server (the addresses in com.obrizo.json.URLs, on
 * http://localhost:18080/) and for the news site's RSS feed, which the app names by its outside
 * address and which reaches this server when the JVM's HTTP proxy setting points here
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=18080). Sign-in is not rebuilt: the number lookup
 * answers the data's phone number and any 4-digit PIN of a Robi number is accepted.
 * Every reply is computed from stubs/store-data.tsv (or the file named by -Dstubs.data).
 * Run it with `java stubs/StoreServer.java` from the project root, or call StoreServer.start(). It
 * is in the app's package so that the tests and the start beside them reach it without an import.
 */

package com.obrizo.bangla.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StoreServer {

	public static final int PORT = 18080;
	static final String BASE = "http://localhost:" + PORT + "/";
	static final String NEWS_HOST = "bangla.bdnews24.com";
	/** The sections LatestNewsActivity reads from the JSON news, all of which must be present. */
	static final String[] NEWS_SECTIONS = { "bangladesh", "world", "business", "politics", "economy", "sport",
			"cricket", "tech", "lifestyle" };
	/** Placeholder images: one solid colour and size a kind. */
	static final Map<String, int[]> IMAGE_KINDS = new HashMap<String, int[]>();
	static {
		IMAGE_KINDS.put("preview", new int[] { 0x2E7D32, 96, 96 });
		IMAGE_KINDS.put("banner", new int[] { 0xEF6C00, 320, 120 });
		IMAGE_KINDS.put("screenshot", new int[] { 0x1565C0, 180, 320 });
		IMAGE_KINDS.put("wallpaper", new int[] { 0x6A1B9A, 240, 400 });
	}

	/** Records of the data file by their first field. */
	static final Map<String, List<String[]>> data = new HashMap<String, List<String[]>>();
	static final Set<String> registered = new HashSet<String>();
	static boolean started;

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("StoreServer serving " + BASE);
		Thread.currentThread().join();
	}

	/** Starts the server once; when another instance already serves the port, that one is used. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.data", "stubs/store-data.tsv")),
					StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					String[] fields = line.split("\t");
					data.computeIfAbsent(fields[0], k -> new ArrayList<String[]>()).add(fields);
				}
			}
			server.createContext("/", StoreServer::handle);
			// The server's thread takes the daemon flag of the thread that starts it.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (BindException e) {
			if (!isStubAt()) {
				throw new IllegalStateException("Port " + PORT + " is taken by another program", e);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		started = true;
	}

	static boolean isStubAt() {
		try {
			URLConnection c = new URL(BASE + "keywords").openConnection(Proxy.NO_PROXY);
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return "StoreServer".equals(c.getHeaderField("X-Stand-In"));
		} catch (IOException e) {
			return false;
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			String[] p = path.split("/");
			boolean bn = uri.getQuery() != null && uri.getQuery().contains("lang=bn");
			if (uri.getHost() != null) {
				// An absolute address: a request sent here through the proxy setting.
				if (uri.getHost().equals(NEWS_HOST) && uri.getQuery() != null && uri.getQuery().contains("getXmlFeed=true")) {
					send(ex, 200, "application/rss+xml; charset=UTF-8", rss().getBytes(StandardCharsets.UTF_8));
				} else {
					notFound(ex, uri);
				}
			} else if (path.equals("/home")) {
				json(ex, home(bn));
			} else if (p.length == 3 && p[1].equals("type")) {
				json(ex, categories(p[2], bn));
			} else if (p.length == 4 && p[1].equals("category")) {
				List<String[]> contents = contents(p[2], p[3], null);
				json(ex, contents.isEmpty() ? "" : items(contents, bn));
			} else if (p.length == 3 && p[1].equals("content")) {
				json(ex, details(p[2], bn));
			} else if (path.equals("/keywords")) {
				json(ex, keywords());
			} else if (p.length == 3 && p[1].equals("search")) {
				json(ex, search(p[2], bn));
			} else if (path.equals("/msisdn")) {
				json(ex, "{" + f("msisdn", all("phone").get(0)[1]) + "}");
			} else if (path.equals("/registration")) {
				json(ex, register(body(ex)));
			} else if (path.equals("/registration/confirm")) {
				json(ex, confirm(body(ex)));
			} else if (path.equals("/news")) {
				json(ex, news());
			} else if (p.length == 4 && p[1].equals("images") && isImage(p[2], p[3])) {
				send(ex, 200, "image/png", png(p[2]));
			} else if (p.length == 3 && p[1].equals("files") && find("content", 14, p[2]) != null) {
				String type = URLConnection.guessContentTypeFromName(p[2]);
				byte[] file = p[2].endsWith(".png") ? png("wallpaper")
						: ("Stand-in download of " + find("content", 14, p[2])[3] + "\n").getBytes(StandardCharsets.UTF_8);
				send(ex, 200, type != null ? type : "application/octet-stream", file);
			} else {
				notFound(ex, uri);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void notFound(HttpExchange ex, URI uri) throws IOException {
		send(ex, 404, "text/plain", ("Not found: " + uri).getBytes(StandardCharsets.UTF_8));
	}

	static void json(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("X-Stand-In", "StoreServer");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	// ---- replies ----

	/** One section a content type, and the most downloaded content as the top banner. */
	static String home(boolean bn) {
		StringBuilder sb = new StringBuilder("{\"home_content\":[");
		String[] top = null;
		for (String[] t : all("type")) {
			List<String[]> contents = contents(t[1], null, null);
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{").append(f("type_id", t[1])).append(",")
					.append(f("type_name", text(t, 2, bn))).append(",").append(f("short_description", text(t, 4, bn)))
					.append(",\"content\":").append(items(contents, bn)).append("}");
			for (String[] c : contents) {
				if (top == null || Long.parseLong(c[7]) > Long.parseLong(top[7])) {
					top = c;
				}
			}
		}
		return sb.append("],\"top_banner\":").append(top == null ? "{}" : item(top, bn)).append("}").toString();
	}

	/** The categories of one type with their contents; empty when the type has none. */
	static String categories(String type, boolean bn) {
		List<String> list = new ArrayList<String>();
		for (String[] c : all("category")) {
			if (c[2].equals(type)) {
				list.add("{" + f("id", c[1]) + "," + f("category_title", text(c, 3, bn)) + ","
						+ f("short_description", text(c, 5, bn)) + ",\"content\":" + items(contents(type, c[1], null), bn)
						+ "}");
			}
		}
		return list.isEmpty() ? "" : "[" + String.join(",", list) + "]";
	}

	/** One content with its screenshots, file and reviews; empty when there is no such content. */
	static String details(String id, boolean bn) {
		String[] c = find("content", 1, id);
		if (c == null) {
			return "";
		}
		List<String> shots = new ArrayList<String>();
		for (int i = 1; i <= Integer.parseInt(c[13]); i++) {
			shots.add(q(BASE + "images/screenshot/" + id + "_" + i + ".png"));
		}
		List<String> reviews = new ArrayList<String>();
		for (String[] r : all("review")) {
			if (r[1].equals(id)) {
				reviews.add("{" + f("user_name", r[2]) + "," + f("review_text", text(r, 4, bn)) + ","
						+ f("rating", r[3]) + "}");
			}
		}
		String item = item(c, bn);
		return item.substring(0, item.length() - 1) + ",\"screenshot\":[" + String.join(",", shots) + "],"
				+ f("file_url", BASE + "files/" + c[14]) + ",\"review_list\":[" + String.join(",", reviews) + "]}";
	}

	static String keywords() {
		List<String> list = new ArrayList<String>();
		for (String[] k : all("keyword")) {
			list.add("{" + f("id", k[1]) + "," + f("keyword", k[2]) + "}");
		}
		return "[" + String.join(",", list) + "]";
	}

	/** The contents holding the keyword in a title or description, or the store's empty-result reply. */
	static String search(String keywordId, boolean bn) {
		String[] k = find("keyword", 1, keywordId);
		List<String[]> matches = k == null ? new ArrayList<String[]>() : contents(null, null, k[2].toLowerCase());
		return matches.isEmpty() ? "{\"Contents\":}" : "{\"content\":" + items(matches, bn) + "}";
	}

	static String register(String body) {
		String mobile = param(body, "mobile_no");
		if (!mobile.matches("88018\\d{8}")) {
			return status("failed", "Please enter a Robi number (018...).");
		}
		synchronized (registered) {
			if (!registered.add(mobile)) {
				return status("failed", "Mobile number is already registered.");
			}
		}
		return status("success", "Registered. Your PIN comes by SMS.");
	}

	static String confirm(String body) {
		if (!param(body, "mobile_no").matches("88018\\d{8}")) {
			return status("failed", "Please enter a Robi number (018...).");
		}
		if (!param(body, "pin_no").matches("\\d{4}")) {
			return status("failed", "Wrong PIN. Please enter the 4-digit PIN from the SMS.");
		}
		return status("success", "Your number is verified.");
	}

	static String news() {
		StringBuilder sb = new StringBuilder("{");
		for (String section : NEWS_SECTIONS) {
			List<String> list = new ArrayList<String>();
			for (String[] n : all("news")) {
				if (n[1].equals(section)) {
					list.add("{" + f("title", n[2]) + "," + f("authorname", n[3]) + "," + f("description", n[4]) + ","
							+ f("details", n[5]) + "," + f("link", n[6]) + "}");
				}
			}
			sb.append(sb.length() == 1 ? "" : ",").append(q(section)).append(":[").append(String.join(",", list)).append("]");
		}
		return sb.append("}").toString();
	}

	static String rss() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
				+ "<title>bdnews24.com</title><link>http://" + NEWS_HOST + "/</link><description>Latest news</description>\n");
		for (String[] n : all("news")) {
			sb.append("<item><title>").append(x(n[2])).append("</title><link>").append(x(n[6])).append("</link><description>")
					.append(x(n[4])).append("</description><author>").append(x(n[3])).append("</author><pubDate>")
					.append(x(n[7])).append("</pubDate></item>\n");
		}
		return sb.append("</channel></rss>\n").toString();
	}

	/** Whether an image address names a content's preview/ID.png, banner/ID.png or screenshot/ID_N.png. */
	static boolean isImage(String kind, String name) {
		String[] id = name.replaceFirst("\\.png$", "").split("_");
		String[] c = find("content", 1, id[0]);
		if (c == null) {
			return false;
		}
		if (kind.equals("screenshot")) {
			return id.length == 2 && id[1].matches("[1-9]\\d*") && Integer.parseInt(id[1]) <= Integer.parseInt(c[13]);
		}
		return id.length == 1 && name.endsWith(".png") && (kind.equals("preview") || kind.equals("banner"));
	}

	static byte[] png(String kind) throws IOException {
		int[] k = IMAGE_KINDS.get(kind);
		BufferedImage img = new BufferedImage(k[1], k[2], BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[k[1] * k[2]];
		Arrays.fill(pixels, k[0]);
		img.setRGB(0, 0, k[1], k[2], pixels, 0, k[1]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- data ----

	static List<String[]> all(String kind) {
		return data.getOrDefault(kind, new ArrayList<String[]>());
	}

	static String[] find(String kind, int field, String value) {
		for (String[] r : all(kind)) {
			if (r[field].equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** Contents of a type, of a category, or holding a word; a null filter takes every content. */
	static List<String[]> contents(String type, String category, String word) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] c : all("content")) {
			String[] cat = find("category", 1, c[2]);
			if ((type == null || cat[2].equals(type)) && (category == null || c[2].equals(category))
					&& (word == null || (c[3] + "\n" + c[4] + "\n" + c[5] + "\n" + c[6]).toLowerCase().contains(word))) {
				list.add(c);
			}
		}
		return list;
	}

	static String items(List<String[]> contents, boolean bn) {
		List<String> list = new ArrayList<String>();
		for (String[] c : contents) {
			list.add(item(c, bn));
		}
		return "[" + String.join(",", list) + "]";
	}

	static String item(String[] c, boolean bn) {
		String[] cat = find("category", 1, c[2]);
		return "{" + f("id", c[1]) + "," + f("type_id", cat[2]) + "," + f("content_title", text(c, 3, bn)) + ","
				+ f("content_description", text(c, 5, bn)) + "," + f("preview", BASE + "images/preview/" + c[1] + ".png")
				+ "," + f("banner", BASE + "images/banner/" + c[1] + ".png") + "," + f("total_download", c[7]) + ","
				+ f("payment_type", c[8]) + "," + f("price", c[9]) + "," + f("rating", c[10]) + ","
				+ f("company_name", c[11]) + "," + f("developer_name", c[12]) + "," + f("category_name", text(cat, 3, bn))
				+ "}";
	}

	/** The English text at index, or the Bangla one after it. */
	static String text(String[] record, int index, boolean bn) {
		return record[bn ? index + 1 : index];
	}

	static String status(String status, String message) {
		return "{" + f("status", status) + "," + f("message", message) + "}";
	}

	/** The string value named name in a JSON body; "" when absent. */
	static String param(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	static String f(String name, String value) {
		return q(name) + ":" + q(value);
	}

	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
