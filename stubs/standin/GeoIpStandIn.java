// Stand-in for the geo-IP services of GeoWork (J26): a small HTTP server on 127.0.0.1 that looks
// the caller's address up in a table of address prefixes and answers in ip-api's JSON form
// ({"status","countryCode","query"}; "fail" when no prefix matches). The setting lazyiptv.geo.url
// points GeoWork at it.
package standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GeoIpStandIn implements Closeable {

    private final HttpServer server;

    private GeoIpStandIn(HttpServer server) {
        this.server = server;
    }

    /** countries: address prefix (e.g. "127.") -> ISO country code; the longest match wins. */
    public static GeoIpStandIn start(Map<String, String> countries) throws IOException {
        Map<String, String> table = new LinkedHashMap<>(countries);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            String best = null;
            for (String prefix : table.keySet()) {
                if (ip.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            byte[] body;
            try {
                JSONObject json = new JSONObject().put("query", ip).put("status", best != null ? "success" : "fail");
                if (best != null) {
                    json.put("countryCode", table.get(best));
                } else {
                    json.put("message", "no entry for this address");
                }
                body = json.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new GeoIpStandIn(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
