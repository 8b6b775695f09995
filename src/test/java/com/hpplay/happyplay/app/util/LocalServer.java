package com.hpplay.happyplay.app.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** A local HTTP server for the job tests: 127.0.0.1, a free port, one handler per path. */
public class LocalServer {
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pooled executor lets a blocking handler run beside others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /**
     * No trailing slash, so append paths that begin with /.
     */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Always status 200, with the exact UTF-8 byte length as the content length.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public void stop() {
        server.stop(0);
    }
}
