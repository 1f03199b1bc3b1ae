/*
 * Stands in for the app maker's update servers, which cannot be reached from here: this is not
 * their code. www.update-server.example serves the version files that util/Constants names and
 * www.vendor.example:8080 the firmware packages that constants/Constant names. Written from the
 * app's callers, util/UpdateManager and util/CheckUpdateTask: a GET of a path is answered with the
 * file at that path under the folder the server was given (a version JSON with versionCode, url,
 * updateMessage..., or an update zip); no such file: 404.
 *
 * SETTING: the server listens where the URL's host name resolves, on the URL's port (80 for http,
 * 443 for https when the URL names none). A run maps the host name to this machine in the JVM's hosts
 * file (system property jdk.net.hosts.file naming a file of lines such as
 * "127.0.0.1 www.update-server.example"), so nothing names an address.
 * For an https URL it speaks TLS with a certificate for the URL's host that it makes at start (with
 * the JDK's keytool), and while it is open HttpsURLConnection's default socket factory trusts just the
 * certificates of all the https servers made so far; close() restores the factory it replaced.
 * The path of every request is kept (requests()) for a run to look at.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class UpdateServer implements Closeable {
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** The certificates of the https servers made so far. */
    private static KeyStore trusted;

    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final SSLSocketFactory oldFactory;

    /** Serves the files under root at the host and port of url (e.g. "https://www.vendor.example:8080/"). */
    public UpdateServer(String url, File root) throws IOException {
        this.root = root;
        URL u = new URL(url);
        int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(u.getHost()), port);
        if ("https".equals(u.getProtocol())) {
            oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls(u.getHost())));
            server = https;
        } else {
            oldFactory = null;
            server = HttpServer.create(address, 0);
        }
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
        if (oldFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        }
    }

    /**
     * A TLS context with a new certificate for host, which is added to the trusted ones; points the
     * default socket factory of HttpsURLConnection at them.
     */
    private static synchronized SSLContext tls(String host) throws IOException {
        File file = File.createTempFile("updateserver", ".p12");
        file.delete();
        try {
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", "changeit");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, PASSWORD);
            }
            if (trusted == null) {
                trusted = KeyStore.getInstance("PKCS12");
                trusted.load(null, null);
            }
            trusted.setCertificateEntry("server" + trusted.size(), keys.getCertificate("server"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        Collections.addAll(command, args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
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
