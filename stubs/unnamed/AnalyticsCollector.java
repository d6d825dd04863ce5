/*
 * Stand-in for the analytics collection service: it listens on localhost, prints each hit it
 * receives and keeps the hits for the caller. Run it with
 *   java stubs/unnamed/AnalyticsCollector.java [port]
 * (the port defaults to 18181, the one in res/values/analytics.xml).
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsCollector {
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/collect", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> hit = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                hit.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println("hit: " + hit);
            hits.add(hit);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NO_CONTENT, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18181;
        new AnalyticsCollector().start(port);
        System.out.println("Analytics collector listening on http://localhost:" + port + "/collect");
    }
}
