// Stand-in for the app maker's config server (J26: app config, update files): a small HTTP server
// on 127.0.0.1 that serves the files of one folder (200 with the file, 404 when it is missing).
// The setting lazyiptv.config.url points AppConfig's download at it.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class MakerServerStandIn implements Closeable {

    private final HttpServer server;

    private MakerServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Serves the files under root on a free port of 127.0.0.1. */
    public static MakerServerStandIn start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new MakerServerStandIn(server);
    }

    /** The address of a file under the served folder, e.g. url("config.json"). */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
