/*
 * Stand-in for the app's backend web API, which cannot be had: a small HTTP server on this
 * machine that serves the paths the app calls, doing the real work on the seed data in
 * stubs/seed (lists filtered and paged by the request's fields, what the app posts stored and
 * read back). It speaks the protocol of com.torravio.api: a POST of JSON
 * {"token": ..., "data": {fields}, "header": base64} answered with JSON {"status": 0, "message":
 * ..., fields}; uploads are multipart/form-data; update/latest, files and web pages are GETs.
 * Run: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** What a path does with a call: returns the answer's fields, or throws Refusal. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An answer with a status other than 0, and its message. */
    public static class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    /** The paths called, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    HttpServer http;
    final ExecutorService workers = Executors.newFixedThreadPool(4);

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("backend stand-in serving " + server.url());
    }

    /** Starts a server with fresh seed data on the port (0: any free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        Files.routes(server);
        AccountApi.routes(server);
        StudyApi.routes(server);
        StatisticsApi.routes(server);
        CircleApi.routes(server);
        DiscoverApi.routes(server);
        MyApi.routes(server);
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(server.workers);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            calls.add(path);
            Call call = new Call(this, exchange, read(exchange.getRequestBody()));
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path.substring(0, path.indexOf('/') + 1) + "*");
            }
            if (route == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            try {
                answer = route.handle(call);
            } catch (Refusal refusal) {
                JSONObject failed = new JSONObject();
                failed.put("status", refusal.status);
                failed.put("message", refusal.getMessage());
                answer = failed;
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, call.contentType, (byte[]) answer);
            } else {
                JSONObject json = answer == null ? new JSONObject() : (JSONObject) JSON.toJSON(answer);
                json.putIfAbsent("status", 0);
                json = (JSONObject) absolute(JSON.parse(JSON.toJSONString(json)));
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Seed rows name the server's own files as "img/...", "file/..." or "h5/...": made whole here. */
    Object absolute(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            object.replaceAll((key, field) -> absolute(field));
        } else if (value instanceof com.alibaba.fastjson.JSONArray) {
            com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) value;
            array.replaceAll(this::absolute);
        } else if (value instanceof String && ((String) value).matches("(img|file|h5)/.*")) {
            return url() + value;
        }
        return value;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
