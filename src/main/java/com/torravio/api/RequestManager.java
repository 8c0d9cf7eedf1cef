/*
 * Turns each ApiRequest into one HTTP POST on a shared pool of worker threads, keeps the last
 * answer text for every distinct address and body, and hands the result to the request on the main
 * thread. A network failure falls back to that stored text when the request allows it; with no
 * text, the request gets onError(NO_NETWORK).
 */
package com.torravio.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torravio.common.ApplicationCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ApiRequests: each is posted as JSON {"token": ..., "data": fields, "header": bytes} on a
 * worker thread, and its answer is parsed and handed back on the main thread.
 */
public class RequestManager {

    static Context context;
    /**
     * Three threads: at most three requests are in flight, and later ones wait in the pool's
     * queue.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The key is address plus JSON body, so a stored answer is reused only for the same endpoint,
     * token and fields; entries are never removed, and every access holds this map's lock.
     */
    static final Map<String, String> cache = new HashMap<String, String>();

    public static void init(Context appContext) {
        context = appContext;
    }

    static <T> void execute(final ApiRequest<T> request) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The token is read on the calling thread when send runs, not when the worker starts.
        final String token = ApplicationCache.getInstance().getToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("token", token);
                body.put("data", request.params);
                body.put("header", request.header);
                String json = JSON.toJSONString(body);
                String address = ServerConfig.baseUrl + request.url;
                String key = address + json;
                String answer;
                try {
                    // HttpURLConnection throws for 4xx and 5xx replies when getInputStream is
                    // called, so those take the failure branch too.
                    answer = post(address, json);
                    synchronized (cache) {
                        // The raw text is stored whatever its status, before delivery.
                        cache.put(key, answer);
                    }
                } catch (Exception e) {
                    synchronized (cache) {
                        answer = request.useCache ? cache.get(key) : null;
                    }
                }
                final String text = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, text);
                    }
                });
            }
        });
    }

    static <T> void deliver(ApiRequest<T> request, String text) {
        if (text == null) {
            request.onError(ApiRequest.NO_NETWORK, "网络异常，请检查网络连接");
            return;
        }
        T response = JSON.parseObject(text, request.responseClass);
        // The text is parsed twice: once into the caller's type and once into BaseResponse to read
        // status and message.
        BaseResponse base = JSON.parseObject(text, BaseResponse.class);
        if (base.getStatus() != 0) {
            request.onError(base.getStatus(), base.getMessage());
        } else {
            request.onSuccess(response);
        }
    }

    static String post(String address, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        // 10 seconds to connect and 30 to read; passing either limit throws and counts as a
        // network failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        // The whole body is written and the stream closed before the reply is read.
        out.close();
        return readText(conn.getInputStream());
    }

    /** All that the stream holds, as UTF-8 text; the stream is closed. */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
