/*
 * Stands in for the open 189 platform's lyric service (the server behind HttpConstants.GetLyric),
 * which cannot be reached from here: this is not the platform's code. Written from the app's one
 * caller, lyric/LyricDownloadManager: a GET with the query parameters app_id, access_token, id,
 * id_type, music_name, actor_name, type, timestamp and sign, answered with JSON whose "res_code" is
 * 0 on success and whose "queryLyricResponse" -> "lyric" -> "text" holds the lyric.
 *
 * SETTING: the server listens on 127.0.0.1 at a free port (port()). The app's client (OkHttp) finds
 * it as its HTTP proxy: a run sets the JVM's system properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=port() (see useAsProxy()), so a request for the lyric server's host name reaches
 * this server with the full URL. Nothing in the app names this address.
 *
 * What it answers:
 *   - the sign is checked as the platform would: open189.sign.ParamsSign over every parameter but
 *     sign, keyed with the secret registered for app_id; unknown app_id or a wrong sign: res_code
 *     10001;
 *   - the lyric is the file "<music_name>.lrc" in the folder it was given (UTF-8); none there, or a
 *     type other than "lrc": res_code 20001.
 * Every request's parameters are kept (requests()) for a run to look at.
 */
package open189.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import open189.sign.ParamsSign;

public final class LyricServer implements Closeable {
    public static final int OK = 0;
    public static final int BAD_SIGN = 10001;
    public static final int NO_LYRIC = 20001;

    private final File lyricDir;
    private final Map<String, String> secrets = new LinkedHashMap<>();
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private String oldProxyHost;
    private String oldProxyPort;

    /** Serves the .lrc files of lyricDir to the app registered with appId and appSecret. */
    public LyricServer(File lyricDir, String appId, String appSecret) throws IOException {
        this.lyricDir = lyricDir;
        secrets.put(appId, appSecret);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The query parameters of every request so far, oldest first. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Points the JVM's HTTP proxy setting here (close() restores it). */
    public LyricServer useAsProxy() {
        oldProxyHost = System.getProperty("http.proxyHost");
        oldProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    @Override
    public void close() {
        restore("http.proxyHost", oldProxyHost);
        restore("http.proxyPort", oldProxyPort);
        server.stop(0);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        requests.add(params);
        String json;
        String secret = secrets.get(params.get("app_id"));
        TreeMap<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        File lyric = new File(lyricDir, params.get("music_name") + ".lrc");
        if (secret == null || sign == null || !sign.equals(ParamsSign.value(signed, secret))) {
            json = "{\"res_code\":" + BAD_SIGN + ",\"res_message\":\"invalid sign\"}";
        } else if (!"lrc".equals(params.get("type")) || !lyric.isFile()) {
            json = "{\"res_code\":" + NO_LYRIC + ",\"res_message\":\"no lyric\"}";
        } else {
            String text = new String(Files.readAllBytes(lyric.toPath()), StandardCharsets.UTF_8);
            json = "{\"res_code\":" + OK + ",\"res_message\":\"Success\",\"queryLyricResponse\":{\"lyric\":{\"text\":\""
                    + escape(text) + "\"}}}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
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

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
