/*
 * Stands in for the app maker's update servers, which cannot be reached from here: this is not
 * their code. www.update-server.example serves the version files that util/Constants names and
 * www.vendor.example:8080 the firmware packages that constants/Constant names. Written from the
 * app's callers, util/UpdateManager and util/CheckUpdateTask: a GET of a path is answered with the
 * file at that path under the folder the server was given (a version JSON with versionCode, url,
 * updateMessage..., or an update zip); no such file: 404.
 *
 * SETTING: the server listens where the URL's host name resolves, on the URL's port (80 when the URL
 * names none). A run maps the host name to this machine in the JVM's hosts file (system property
 * jdk.net.hosts.file naming a file of lines such as "127.0.0.1 www.update-server.example"), so
 * nothing names an address.
 * The path of every request is kept (requests()) for a run to look at.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UpdateServer implements Closeable {
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Serves the files under root at the host and port of url (e.g. "http://www.vendor.example:8080/"). */
    public UpdateServer(String url, File root) throws IOException {
        this.root = root;
        URL u = new URL(url);
        int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(u.getHost()), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The paths asked for so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        File file = new File(root, path);
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".json")
                ? "application/json;charset=UTF-8" : "application/octet-stream");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
