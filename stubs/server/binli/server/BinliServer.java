/*
 * Stand-in for the app's backend, which cannot be had: a plain HTTP server (com.sun.net.httpserver) with in-memory
 * state seeded from stubs/server/seed.json. It answers on any path whatever host the app's URL named (the app's
 * binli.server setting sends every request here), keeps what the app posts and answers from it.
 * SMS codes that it "sends" are printed to its log.
 */
package binli.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BinliServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: method, path (no doubled slashes), query and form fields, multipart files, the caller. */
    public static class Req {
        public String method, path, body = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public Matcher match;
        public State.User user;
        public String base;
        /** Scheme and host the app asked for (X-Forwarded-*), e.g. https://www.reports.example; else base. */
        public String origin;

        public String p(String k) { return params.containsKey(k) ? params.get(k) : null; }
        public String p(String k, String def) { String v = params.get(k); return v == null || v.isEmpty() ? def : v; }
        public String g(int i) { return match.group(i); }
    }

    /** The answer to a request: a JSON object (Map or any object Gson writes) or a raw body. */
    public static class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Reply json(Object o) { return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
        static Reply html(String s) { return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Reply raw(String type, byte[] b) { return new Reply(200, type, b); }
    }

    public interface Handler { Object handle(Req r) throws Exception; }

    private static class Route {
        final String method; final Pattern pattern; final boolean auth; final Handler handler;
        Route(String m, String p, boolean a, Handler h) { method = m; pattern = Pattern.compile(p); auth = a; handler = h; }
    }

    public final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    /** Requests being answered now, and when the last one began or ended (AppDriver waits for quiet). */
    volatile int inFlight;
    volatile long lastActivity;

    public BinliServer(State state) {
        this.state = state;
        new AccountApi(this);
        new HomeApi(this);
        new ReportApi(this);
        new StaffApi(this);
        new CustomerApi(this);
        new AppointApi(this);
        new CareApi(this);
        new WorkbenchApi(this);
        new MessageApi(this);
        new FileApi(this);
        new OverlayApi(this);
    }

    /** Registers a handler; auth routes answer {status:1} unless the caller sends a known token. */
    public void on(String method, String regex, boolean auth, Handler h) { routes.add(new Route(method, regex, auth, h)); }

    public static Map<String, Object> ok(Object detail) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("detail", detail);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("detail", msg);
        return m;
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() { if (server != null) server.stop(0); state.overlay.stop(); }

    public String base() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    private synchronized void serve(HttpExchange ex) throws IOException {
        inFlight++;
        lastActivity = System.currentTimeMillis();
        Reply reply;
        try {
            Req r = parse(ex);
            reply = dispatch(r);
            log(r.method + " " + r.path + " " + r.params.keySet() + " -> " + reply.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(fail(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(reply.body); }
        lastActivity = System.currentTimeMillis();
        inFlight--;
    }

    Reply dispatch(Req r) throws Exception {
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) && !rt.method.equals("*")) continue;
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            r.match = m;
            if (rt.auth && r.user == null) return Reply.json(fail("身份认证信息未提供。"));
            Object o = rt.handler.handle(r);
            return o instanceof Reply ? (Reply) o : Reply.json(o);
        }
        return new Reply(404, "application/json", GSON.toJson(fail("not found: " + r.path)).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String uri = ex.getRequestURI().toString();  // not getRawPath(): "//shop/api/upload" would read as a host
        int q = uri.indexOf('?');
        r.path = URLDecoder.decode(q < 0 ? uri : uri.substring(0, q), "UTF-8").replaceAll("/+", "/");
        if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
        r.base = base();
        String fwdHost = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        r.origin = fwdHost == null ? r.base : ex.getRequestHeaders().getFirst("X-Forwarded-Proto") + "://" + fwdHost;
        form(q < 0 ? null : uri.substring(q + 1), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") || r.body.startsWith("{")) {
                if (!r.body.isEmpty()) {
                    Map<?, ?> json = GSON.fromJson(r.body, Map.class);
                    for (Map.Entry<?, ?> e : json.entrySet()) {
                        Object v = e.getValue();
                        r.params.put(String.valueOf(e.getKey()), v instanceof String ? (String) v : GSON.toJson(v));
                    }
                }
            } else {
                form(r.body, r.params);
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Token ") ? auth.substring(6).trim() : r.params.get("token");
        r.user = token == null ? null : state.byToken(token);
        return r;
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String s) { System.out.println("[server] " + s); }

    /** Starts the stand-in alone: java binli.server.BinliServer [port] */
    public static void main(String[] args) throws Exception {
        BinliServer s = new BinliServer(State.seeded());
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        log("listening on " + s.base() + " (port " + port + ")");
    }
}
