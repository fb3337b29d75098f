// Stand-in for the app's server (not available here): a small HTTP server on this machine that answers the app's requests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

/**
 * Serves the app's paths, as they arrive both directly and through the JVM proxy (an absolute URI
 * whose path is the same): {@code /api/api/...} and {@code /api/dashboard/} answer JSON from
 * {@link Api}, and {@code /img/<name>.png} a solid placeholder picture whose colour comes from the
 * name. Query and form parameters are read as UTF-8.
 */
public class SolarServer {

	private final Api api;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer http;

	public SolarServer(File dataFile) {
		api = new Api(Data.load(dataFile));
	}

	/** Listens on 127.0.0.1 at port (0: any free one) and returns the port bound. */
	public int start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			Map<String, String> params = params(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				try (InputStream in = ex.getRequestBody(); Scanner s = new Scanner(in, "UTF-8")) {
					params.putAll(params(s.useDelimiter("\\A").hasNext() ? s.next() : ""));
				}
			}
			String route = path.startsWith("/api/") ? path.substring("/api/".length()).replaceAll("/+$", "") : "";
			Object reply = api.answer(route, params);
			Object body = reply == null ? Api.obj("msg", "Not found") : reply;
			send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
					gson.toJson(body).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// No keep-alive: a client's next request opens a new connection, so it follows a proxy
		// port changed in between (AppTestBase.underMaintenance).
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String raw) throws IOException {
		Map<String, String> out = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return out;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return out;
	}

	/** A 120×90 PNG of one colour picked from the file name. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Args: [port [dataFile]], by default 8080 and stubs/server/data.json; runs until killed. */
	public static void main(String[] args) {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		System.out.println("SolarServer listening on port " + new SolarServer(data).start(port));
	}
}
