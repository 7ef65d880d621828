// Replacement server (stand-in for the app's backend, which can't be had): a small HTTP server on
// 127.0.0.1 that answers the calls the app makes. POST "/" carries JCE/WUP packets (JceService,
// dispatched by function name); every other path is a JSON service (JsonService, dispatched by
// path). State is in memory (ServerState). Point the app at it with the system property
// "easyearn.server" = "http://127.0.0.1:<port>" (ApiConfig and the JCE proxies read it).
//
// Standalone: java -cp <classes of the app + stubs + gson> com.tencent.easyearn.replacement.ReplacementServer
//             [port (default 18080, 0 = any)] [--seed lng,lat]
// --seed puts a few walk tasks on offer around the given point.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    public static final String SERVER_PROPERTY = "easyearn.server";

    private final int requestedPort;
    private final ServerState state = new ServerState();
    private final JceService jce = new JceService(state);
    private final JsonService json = new JsonService(state);
    private final List<PartCalls> parts = new java.util.ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    public ReplacementServer(int port) {
        this.requestedPort = port;
        // The parts' own calls, one class each (see PartCalls).
        add(new ShellCalls(state));
        add(new PoiCalls(state));
        add(new StreetCalls(state));
        add(new DistrictCalls(state));
        add(new BusCalls(state));
        add(new IndoorCalls(state));
        add(new RoadCalls(state));
        add(new RoadUploadCalls(state));
        add(new MyTaskCalls(state));
        add(new SubwayCalls(state));
        add(new AppConfigCalls(state));
        add(new FeedbackCalls(state));
    }

    private void add(PartCalls part) {
        parts.add(part);
        jce.parts.add(part);
        json.parts.add(part);
    }

    /** The server's data: users, tokens, tasks, orders, the published update. */
    public ServerState state() {
        return state;
    }

    /** Base64 X.509 public key of the oauth2 token endpoint. */
    public String tokenPublicKey() {
        return json.publicKeyBase64();
    }

    /** Starts listening on 127.0.0.1 and returns the port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", the value for the easyearn.server property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if ("/".equals(path) && "POST".equals(ex.getRequestMethod())) {
                byte[] out;
                try {
                    out = jce.handle(body);
                } catch (RuntimeException e) {
                    // A packet that cannot be decoded (or names a struct the server lacks).
                    System.err.println("[replacement-server] bad JCE request: " + e);
                    send(ex, 400, "application/octet-stream", new byte[0]);
                    return;
                }
                send(ex, 200, "application/octet-stream", out);
                return;
            }
            Map<String, String> headers = new HashMap<>();
            Headers h = ex.getRequestHeaders();
            for (Map.Entry<String, List<String>> e : h.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            for (PartCalls part : parts) {
                byte[] raw = part.raw(ex.getRequestMethod(), path, query, headers, body);
                if (raw != null) {
                    boolean json = raw.length > 0 && (raw[0] == '{' || raw[0] == '[');
                    send(ex, 200, json ? "application/json; charset=utf-8" : "application/x-protobuf", raw);
                    return;
                }
            }
            JsonObject reply;
            try {
                reply = json.handle(ex.getRequestMethod(), path, query,
                        headers, new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                reply = JsonService.envelope(-1, "bad request: " + e.getMessage(), com.google.gson.JsonNull.INSTANCE);
            }
            if (reply == null) {
                reply = JsonService.envelope(404, "no such service: " + path, com.google.gson.JsonNull.INSTANCE);
                send(ex, 404, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Puts a few walk tasks (two main types) on offer around a point, due in three days. */
    public static void seed(ServerState s, double lng, double lat) {
        long due = System.currentTimeMillis() + 3L * 24 * 3600 * 1000;
        String[][] types = {{"1", "街区采集", "11", "门址"}, {"2", "室内采集", "21", "商场"}};
        for (int i = 0; i < 6; i++) {
            String[] t = types[i % 2];
            s.addRegion("区域" + (i + 1), Integer.parseInt(t[0]), t[1], Integer.parseInt(t[2]), t[3],
                    5 + i * 2.5, lng + (i - 3) * 0.004, lat + (i % 3 - 1) * 0.003, due);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 18080;
        ReplacementServer srv = null;
        double[] seedAt = null;
        for (int i = 0; i < args.length; i++) {
            if ("--seed".equals(args[i]) && i + 1 < args.length) {
                String[] p = args[++i].split(",");
                seedAt = new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        srv = new ReplacementServer(port);
        if (seedAt != null) {
            seed(srv.state(), seedAt[0], seedAt[1]);
        }
        int actual = srv.start();
        System.out.println("[replacement-server] listening on http://127.0.0.1:" + actual
                + "  (run the app/tests with -D" + SERVER_PROPERTY + "=http://127.0.0.1:" + actual + ")");
    }
}
