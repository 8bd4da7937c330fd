/*
 * Stub server: a stand-in for the app's backend and for its image-processing service, neither of
 * which can be had here. One JDK HttpServer on 127.0.0.1 plays both:
 *   POST /app/<method>               backend calls, form-urlencoded (multipart for uploads) -> {success, message, data}
 *   POST /oauth/token?...            processing-service token by client id/secret
 *   POST /image/<method>?access_token=..  processing calls with JSON bodies (Imaging)
 *   GET  /files/<name>, /img/<name>  uploaded/processed files and the seed placeholder images
 * State is kept in memory (Backend); seed content comes from stubserver/seed.json.
 * Tests start it in-process with StubServer.start(18080) and stop(); main(String[]) starts it alone
 * (port from args[0] or -Dstubserver.port, default 18080) and logs each request and SMS code to stdout.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves a fake backend over HTTP: each request's body, query string, and form-urlencoded or
 * multipart fields are gathered into one Request, then dispatched by path prefix to Backend,
 * Imaging, stored files or class-path images. Any exception becomes a JSON answer with success
 * false, sent with status 200. The base URL is taken from the bound address, so with port 0 it
 * carries the real port, and it is put in place of "{base}" in the seed before Backend is built
 * from it.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final String base;
    final Backend backend;
    private final Imaging imaging;

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        imaging = new Imaging();
        backend = new Backend(base, loadSeed(base), imaging);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 18080);
        StubServer server = start(port);
        log("stub server listening on " + server.baseUrl());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    // ---- test-facing accessors ----

    /** Last SMS code sent to the phone, or null. */
    public String lastCode(String phone) { return backend.lastCode(phone); }

    /** Remaining repairs of a user (-1 when unknown). */
    public int restTimes(String userId) { return backend.repairCount(userId, true); }

    /** Used repairs of a user (-1 when unknown). */
    public int useTimes(String userId) { return backend.repairCount(userId, false); }

    /** Id of the user registered with this phone, or null. */
    public String userIdForTel(String tel) { return backend.userIdForTel(tel); }

    // ---- HTTP ----

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private static JsonObject loadSeed(String base) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("stubserver/seed.json not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Request req = new Request(params);
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            log(ex.getRequestMethod() + " " + path + " " + describe(req, type, body.length));
            if (path.startsWith("/app/")) {
                sendJson(ex, backend.call(path.substring(5), req));
            } else if (path.equals("/oauth/token")) {
                sendJson(ex, imaging.token(params.get("client_id"), params.get("client_secret")));
            } else if (path.startsWith("/image/")) {
                sendJson(ex, imaging.process(path.substring(7), params.get("access_token"),
                        new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/files/")) {
                send(ex, backend.file(path.substring(7)), path);
            } else if (path.startsWith("/img/") && !path.contains("..")) {
                try (InputStream in = StubServer.class.getResourceAsStream("/stubserver" + path)) {
                    send(ex, in == null ? null : in.readAllBytes(), path);
                }
            } else if (path.equals("/") || path.equals("/download")) {
                send(ex, backend.downloadPage().getBytes(StandardCharsets.UTF_8), "page.html");
            } else {
                send(ex, null, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("success", false);
            err.put("message", "服务器错误：" + e);
            err.put("data", null);
            sendJson(ex, err);
        }
    }

    private static String describe(Request req, String type, int length) {
        if (type.startsWith("application/json")) return "(JSON " + length + " bytes)";
        StringBuilder sb = new StringBuilder();
        req.params.forEach((k, v) -> sb.append(k).append('=')
                .append(v.length() > 80 ? v.substring(0, 80) + "…" : v).append(' '));
        if (req.file != null) sb.append("file=").append(req.fileName).append(" (").append(req.file.length).append(" bytes)");
        return sb.toString().trim();
    }

    private static void sendJson(HttpExchange ex, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(ex, 200, bytes);
    }

    private static void send(HttpExchange ex, byte[] bytes, String name) throws IOException {
        if (bytes == null) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            write(ex, 404, ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        write(ex, 200, bytes);
    }

    private static void write(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Reads a multipart body: the part named "file" becomes the upload, other parts plain fields. */
    private static void parseMultipart(byte[] body, String type, Request req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if ("file".equals(name)) {
                req.file = content;
                req.fileName = fileName == null ? "upload.jpg" : fileName;
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** One backend request: its fields, and the uploaded part named "file" if any. */
    static final class Request {
        final Map<String, String> params;
        String fileName;
        byte[] file;

        Request(Map<String, String> params) { this.params = params; }

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
