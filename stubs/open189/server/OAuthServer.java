/*
 * Stands in for the open 189 platform's sign-in service (https://oauth.api.189.cn/emp/oauth2/v2/),
 * which cannot be reached from here: this is not the platform's code. A plain stand-in written from
 * the app's callers in com.belravel.musicresources: EmpAPI.getAccessToken, a form POST of app_id,
 * app_secret and grant_type=client_credentials (scope, state optional) to access_token, and
 * AuthView, a web view that signs a user in and ends at the app's redirect URI.
 *
 * What it answers (JSON, HTTP 200):
 *   POST access_token: for the app registered here with its secret and grant_type
 *       client_credentials {"res_code":0,"res_message":"Success","access_token":..., "expires_in":
 *       seconds[, "state"]}; otherwise res_code BAD_CLIENT (unknown app_id or wrong secret) or
 *       BAD_GRANT (another grant_type), without a token.
 *   GET authorize?app_id=...&redirect_uri=...[&state=...]: for the registered app, the user counts
 *       as signed in: 302 to redirect_uri#access_token=...&expires_in=...[&state=...]; unknown app or
 *       no redirect_uri: 400.
 * Every token it gives is kept (tokens()).
 *
 * SETTINGS: it listens on port 443 where the host name oauth.api.189.cn resolves: a run maps that
 * name to this machine in the JVM's hosts file (system property jdk.net.hosts.file), so nothing
 * names an address. It speaks TLS with a certificate for that name that it makes at start
 * (with the JDK's keytool); useAsTrustStore() points the JVM's trust store setting
 * (javax.net.ssl.trustStore) at a store holding only that certificate, and close() restores it.
 */
package open189.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class OAuthServer implements Closeable {
    public static final String HOST = "oauth.api.189.cn";
    public static final String PATH = "/emp/oauth2/v2/";
    public static final int OK = 0;
    public static final int BAD_CLIENT = 10002;
    public static final int BAD_GRANT = 10003;
    private static final int EXPIRES_IN = 3600;
    private static final String[] TRUST_KEYS = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType"};

    private final String appId;
    private final String appSecret;
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private final File dir;
    private final File trustStore;
    private final HttpsServer server;
    private final String[] oldTrust = new String[TRUST_KEYS.length];

    /** Signs in the one app registered with appId and appSecret. */
    public OAuthServer(String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        dir = Files.createTempDirectory("oauth189").toFile();
        File keyStore = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        char[] password = "changeit".toCharArray();
        try {
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", "changeit");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, password);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(HOST, keys.getCertificate("server"));
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The tokens given so far, oldest first. */
    public List<String> tokens() {
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    /** Points the JVM's trust store setting at this server's certificate (close() restores it). */
    public OAuthServer useAsTrustStore() {
        for (int i = 0; i < TRUST_KEYS.length; i++) {
            oldTrust[i] = System.getProperty(TRUST_KEYS[i]);
        }
        System.setProperty(TRUST_KEYS[0], trustStore.getPath());
        System.setProperty(TRUST_KEYS[1], "changeit");
        System.setProperty(TRUST_KEYS[2], "PKCS12");
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
        for (int i = 0; i < TRUST_KEYS.length; i++) {
            if (oldTrust[i] == null) {
                System.clearProperty(TRUST_KEYS[i]);
            } else {
                System.setProperty(TRUST_KEYS[i], oldTrust[i]);
            }
        }
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(PATH + "access_token") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            StringBuilder json = new StringBuilder("{\"res_code\":");
            if (!appId.equals(form.get("app_id")) || !appSecret.equals(form.get("app_secret"))) {
                json.append(BAD_CLIENT).append(",\"res_message\":\"invalid app_id or app_secret\"");
            } else if (!"client_credentials".equals(form.get("grant_type"))) {
                json.append(BAD_GRANT).append(",\"res_message\":\"unsupported grant_type\"");
            } else {
                json.append(OK).append(",\"res_message\":\"Success\",\"access_token\":\"").append(newToken())
                        .append("\",\"expires_in\":").append(EXPIRES_IN);
                if (form.get("state") != null) {
                    json.append(",\"state\":\"").append(form.get("state").replace("\"", "")).append('"');
                }
            }
            send(exchange, 200, json.append('}').toString());
        } else if (path.equals(PATH + "authorize") && "GET".equals(exchange.getRequestMethod())) {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String redirect = query.get("redirect_uri");
            if (!appId.equals(query.get("app_id")) || redirect == null || redirect.isEmpty()) {
                send(exchange, 400, "{\"res_code\":" + BAD_CLIENT + ",\"res_message\":\"invalid app_id or redirect_uri\"}");
                return;
            }
            String location = redirect + "#access_token=" + newToken() + "&expires_in=" + EXPIRES_IN
                    + (query.get("state") == null ? "" : "&state=" + URLEncoder.encode(query.get("state"), "UTF-8"));
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else {
            send(exchange, 404, "{\"res_code\":404,\"res_message\":\"not found\"}");
        }
    }

    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        tokens.add(token.toString());
        return token.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        Collections.addAll(command, args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
    }
}
