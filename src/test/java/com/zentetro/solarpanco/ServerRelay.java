package com.zentetro.solarpanco;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test support: stands in front of the server stand-in for the app's requests (AppTestBase.serveAt).
 * It records the path and query of each request and relays it, except those whose path holds the
 * part given to answer(), which it answers itself: with that body, or with status 500 when the body is null.
 */
public final class ServerRelay {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final int mTarget;
    private final HttpServer mHttp;
    private volatile String mPart;
    private volatile String mBody;

    public ServerRelay() throws IOException {
        mTarget = Integer.parseInt(System.getProperty("http.proxyPort"));
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttp.createContext("/", this::handle);
        mHttp.start();
        AppTestBase.serveAt(mHttp.getAddress().getPort());
    }

    /** From now on answers the requests whose path holds part (null: none) itself. */
    public void answer(String part, String body) {
        mBody = body;
        mPart = part;
    }

    public void stop() {
        mHttp.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        requests.add(uri.getPath() + "?" + uri.getQuery());
        String part = mPart, body = mBody;
        int status = 500;
        byte[] out = new byte[0];
        if (part != null && uri.getPath().contains(part)) {
            if (body != null) {
                status = 200;
                out = body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } else {
            HttpURLConnection c = (HttpURLConnection) new URL("http", "127.0.0.1", mTarget,
                    uri.getRawPath() + query).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(ex.getRequestMethod());
            if ("POST".equals(ex.getRequestMethod())) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                try (OutputStream o = c.getOutputStream()) {
                    ex.getRequestBody().transferTo(o);
                }
            }
            status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                out = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
