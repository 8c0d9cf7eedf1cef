/*
 * A local HTTP server that forwards each request path to the backend and throttles the reply, so
 * download tests can hold a transfer part-way. pass copies the Range header through and records
 * it, reads the whole backend answer, then writes it in 4096-byte chunks. Once limit bytes are
 * written it pauses until release bumps the releases counter. The handler threads share limit,
 * releases and ranges with the test thread, hence volatile fields and a copy-on-write list.
 */
package com.torravio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A slow network between the app and the backend stand-in, for downloads: it passes each GET (and
 * its Range) on to the stand-in and sends the answer back 4 KB at a time, stalling once an answer
 * has sent "limit" bytes until release() lets the answers under way go on. It notes the Range of
 * every request.
 */
class SlowNetwork {

    final HttpServer http;
    final String backend;
    /**
     * limit is read for every chunk, so changing it affects answers already in progress.
     */
    volatile int limit;
    volatile int releases;
    final List<String> ranges = new CopyOnWriteArrayList<>();

    SlowNetwork(String backend, int limit) throws IOException {
        this.backend = backend;
        this.limit = limit;
        // Port 0 picks a free port, which url then reports.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", this::pass);
        // Daemon threads keep a stalled handler from holding the JVM open at exit.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    void pass(HttpExchange exchange) throws IOException {
        // Only the path is forwarded, minus its leading slash, so backend must end with a slash.
        // The query string is dropped.
        HttpURLConnection conn = (HttpURLConnection) new URL(backend + exchange.getRequestURI().getPath().substring(1)).openConnection();
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            ranges.add(range);
            conn.setRequestProperty("Range", range);
        }
        byte[] body = conn.getInputStream().readAllBytes();
        // The release count is taken before sending. A stall lasts until releases differs from it,
        // so one release frees every answer already under way but not those started later.
        int released = releases;
        exchange.sendResponseHeaders(conn.getResponseCode(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < body.length; at += 4096) {
                // Example: with limit 8192 the chunks at 0 and 4096 go out, and the chunk at 8192
                // waits.
                while (at >= limit && releases == released) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // If the thread is interrupted while stalled, the answer is left short.
                        return;
                    }
                }
                out.write(body, at, Math.min(4096, body.length - at));
                out.flush();
            }
        }
    }

    void release() {
        releases++;
    }

    /**
     * Releasing first lets stalled handlers finish before the server stops.
     */
    void stop() {
        release();
        http.stop(0);
    }
}
