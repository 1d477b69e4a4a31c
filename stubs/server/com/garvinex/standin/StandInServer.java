// Stand-in for the app's own backend server: answers NetConstant.GLOBAL_URL + METHOD_* on loopback.
package com.garvinex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.garvinex.freshpoint.utils.NetConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP side of the stand-in: lifecycle, form and multipart parsing, and the gzip JSON envelope.
 * Run main() standalone, or call start(), reset() and stop() from tests in the same JVM.
 */
public class StandInServer {

	private static HttpServer server;
	private static ExecutorService pool;
	private static Api api;

	public static void main(String[] args) {
		start();
		Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
		System.out.println("stand-in server listening on " + NetConstant.GLOBAL_URL + " (Ctrl-C stops it)");
	}

	/** Starts the server at the address of server.properties; does nothing when it already runs. */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			URI u = URI.create(NetConstant.GLOBAL_URL);
			InetAddress address = InetAddress.getByName(u.getHost());
			if (!address.isLoopbackAddress())
				throw new IllegalStateException("the stand-in listens only on loopback, not " + address);
			if (api == null)
				api = new Api();
			HttpServer s = HttpServer.create(new InetSocketAddress(address, u.getPort()), 50);
			s.createContext("/", StandInServer::handle);
			pool = Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "stand-in");
				t.setDaemon(true);
				return t;
			});
			s.setExecutor(pool);
			s.start();
			server = s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		pool.shutdownNow();
		server = null;
	}

	/** Reloads the seed data and forgets tokens, codes and uploads. */
	public static synchronized void reset() {
		api = new Api();
	}

	/** The last verify code made for a phone number (what the log shows), or null. */
	public static synchronized String lastVerifyCode(String cell) {
		return api == null ? null : api.lastCode(cell);
	}

	/** The rows of a table of the store as JSON text (what the server now holds), for tests. */
	public static synchronized String table(String name) {
		return api().table(name);
	}

	private static synchronized Api api() {
		if (api == null)
			api = new Api();
		return api;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort());
			if (!path.startsWith("/api/")) {
				Object[] file = api().file(path, base);
				if (file == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
				ex.getResponseHeaders().set("Content-Type", (String) file[0]);
				send(ex, (byte[]) file[1]);
				return;
			}
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = read(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
			if (type != null && type.startsWith("multipart/") && b.find())
				multipart(body, b.group(1), p, files);
			else
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			alias(p, "AcessToken", "AccessToken");
			alias(p, "OPenId", "OpenId");
			alias(p, "offset", "Offset");
			String json;
			try {
				JSONObject datas = api().call(path.substring(5), p, files, base);
				// The app takes any body holding "error" for a failure, so success bodies never do.
				json = envelope(datas).replace("error", "\\u0065rror");
			} catch (RuntimeException e) {
				if (!(e instanceof Api.Fail))
					e.printStackTrace();
				String msg = e instanceof Api.Fail ? e.getMessage() : "服务器内部错误";
				JSONObject datas = new JSONObject();
				datas.put("error", msg);
				datas.put("result", msg);
				json = envelope(datas);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(out)) {
				z.write(json.getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
			send(ex, out.toByteArray());
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static String envelope(JSONObject datas) {
		JSONObject o = new JSONObject();
		o.put("datas", datas);
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
	}

	private static void send(HttpExchange ex, byte[] b) throws IOException {
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
	}

	private static void alias(Map<String, String> p, String from, String to) {
		if (p.containsKey(from) && !p.containsKey(to))
			p.put(to, p.get(from));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Url-encoded pairs; a bare name ("Sort") and an empty name ("=") are both kept, as "". */
	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null)
			return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int eq = kv.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		for (int i = indexOf(b, dash, 0); i >= 0;) {
			int start = i + dash.length + 2;
			int end = indexOf(b, dash, start);
			int head = indexOf(b, crlf2, start);
			if (end < 0 || head < 0 || head > end)
				break;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, end - 2));
			Matcher m = name.matcher(headers);
			if (m.find()) {
				if (headers.contains("filename="))
					files.put(m.group(1), value);
				else
					p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
			}
			i = end;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (b[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
