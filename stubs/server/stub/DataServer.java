/*
 * Stand-in for the remote data APIs of utils/UrlHelper (almanac, weather, news, jokes), which can't be
 * had here. A small HTTP server on 127.0.0.1 that the app reaches through the JVM's proxy setting
 * (http.proxyHost, http.proxyPort), so the app's URLs stay as written. It answers from a folder:
 * <folder>/<URL path>/<values of the request's parameters other than key, by parameter name, joined
 * by '_'>.json, e.g. laohuangli/d/2026-12-16.json; a request without parameters gets
 * <folder>/<URL path>. HTTP 404 where the folder holds no such file.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.TreeMap;

public class DataServer {
    /** The replies that the start and the tests use unless they give their own folder. */
    public static final File DEFAULT_FOLDER = new File("stubs/replies");

    private final HttpServer server;
    private final File folder;

    private DataServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Starts a server on a free port and points the JVM's HTTP proxy at it. */
    public static DataServer start(File folder) throws IOException {
        return new DataServer(folder);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), params);
        // The key is dropped from the file name, so any key, or none, gets the same reply, unlike
        // the real APIs, which check it.
        params.remove("key");
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, params.isEmpty() ? path : path + "/" + String.join("_", params.values()) + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".json") ? "application/json; charset=utf-8" : type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void readParams(String form, TreeMap<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
