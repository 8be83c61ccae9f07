// Stand-in for the Dropbox file store that cloud sync uses (J25): a small HTTP server on 127.0.0.1
// speaking the part of the Dropbox API v2 the Dropbox client library sends for the sync file:
// files/download, files/upload, files/get_metadata, files/delete_v2. Files are kept in memory by
// path. The setting lazyiptv.dropbox.url points the program's Dropbox client at it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DropboxStandIn implements Closeable {

    private final HttpServer server;
    private final Map<String, byte[]> contents = new HashMap<>(); // by lower-case path
    private final Map<String, JSONObject> metadata = new HashMap<>();
    private int revision = 0x10000000;

    private DropboxStandIn(HttpServer server) {
        this.server = server;
    }

    public static DropboxStandIn start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        DropboxStandIn dropbox = new DropboxStandIn(http);
        http.createContext("/2/files/", exchange -> {
            try {
                dropbox.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        });
        http.start();
        return dropbox;
    }

    /** The base URL for the setting lazyiptv.dropbox.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The content of the file at that path, or null. */
    public synchronized byte[] read(String path) {
        return contents.get(path.toLowerCase(Locale.ROOT));
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String call = ex.getRequestURI().getPath().substring("/2/files/".length());
        byte[] body = readAll(ex.getRequestBody());
        String header = ex.getRequestHeaders().getFirst("Dropbox-API-Arg");
        JSONObject arg = new JSONObject(header != null ? header : new String(body, StandardCharsets.UTF_8));
        String path = arg.getString("path");
        String key = path.toLowerCase(Locale.ROOT);
        switch (call) {
            case "upload": {
                JSONObject meta = new JSONObject().put(".tag", "file").put("name", path.substring(path.lastIndexOf('/') + 1))
                        .put("id", "id:" + Integer.toHexString(key.hashCode())).put("path_lower", key).put("path_display", path)
                        .put("client_modified", now()).put("server_modified", now()).put("rev", Integer.toHexString(++revision) + "0")
                        .put("size", body.length).put("is_downloadable", true);
                contents.put(key, body);
                metadata.put(key, meta);
                send(ex, 200, "application/json", meta.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "download":
            case "get_metadata":
            case "delete_v2": {
                JSONObject meta = metadata.get(key);
                if (meta == null) {
                    String tag = call.equals("delete_v2") ? "path_lookup" : "path";
                    JSONObject error = new JSONObject().put(".tag", tag).put(tag, new JSONObject().put(".tag", "not_found"));
                    send(ex, 409, "application/json", new JSONObject().put("error_summary", tag + "/not_found/").put("error", error)
                            .toString().getBytes(StandardCharsets.UTF_8));
                } else if (call.equals("download")) {
                    ex.getResponseHeaders().set("Dropbox-API-Result", meta.toString());
                    send(ex, 200, "application/octet-stream", contents.get(key));
                } else if (call.equals("get_metadata")) {
                    send(ex, 200, "application/json", meta.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    contents.remove(key);
                    metadata.remove(key);
                    send(ex, 200, "application/json", new JSONObject().put("metadata", meta).toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            default:
                send(ex, 400, "text/plain", ("not supported: " + call).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
