/*
 * Part of the backend stand-in (see BackendServer): one request, whatever way it came — the JSON
 * envelope of com.torravio.api, a multipart upload, or a GET with a query string.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Call {

    /** The key the app's com.torravio.api.crypto.DesCipher shares with its backend. */
    static final String KEY = "tOrRaViO";

    final BackendServer server;
    /** The path called, without the leading slash. */
    public final String path;
    /** The "Range: bytes=FROM-" the client asked for, or null. */
    final String range;
    /** The request's fields. */
    public final JSONObject data = new JSONObject();
    /** Uploaded files by field name, with their names in fileNames. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    public byte[] header;
    String token;
    String contentType = "application/octet-stream";

    Call(BackendServer server, HttpExchange exchange, byte[] body) throws Exception {
        this.server = server;
        this.path = exchange.getRequestURI().getPath().substring(1);
        this.range = exchange.getRequestHeaders().getFirst("Range");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    data.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), this);
        } else if (body.length > 0 && type.startsWith("application/json")) {
            JSONObject envelope = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            token = envelope.getString("token");
            header = envelope.getBytes("header");
            if (envelope.getJSONObject("data") != null) {
                data.putAll(envelope.getJSONObject("data"));
            }
        }
    }

    /** The user the token names; refused with status -3 when nobody has logged in. */
    public JSONObject user() {
        String uid = null;
        if (token != null) {
            String plain = decrypt(token);
            uid = plain == null ? null : JSON.parseObject(plain).getString("uid");
        } else if (data.containsKey("uid")) {
            uid = data.getString("uid");
        }
        JSONObject user = uid == null ? null : server.store.find("users", "uid", uid);
        if (user == null) {
            throw new BackendServer.Refusal(-3, "请先登录");
        }
        return user;
    }

    public int getInt(String key, int otherwise) {
        Integer value = data.getInteger(key);
        return value == null ? otherwise : value;
    }

    /** The field's text; refused when it is missing or blank. */
    public String need(String key, String message) {
        String value = data.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new BackendServer.Refusal(1, message);
        }
        return value;
    }

    /** Answers with bytes of the given type instead of JSON. */
    public byte[] bytes(byte[] body, String type) {
        contentType = type;
        return body;
    }

    /** Answers with the bytes from the asked range's start on (all of them without a range). */
    public byte[] range(byte[] body, String type) {
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1]), body.length - 1);
            body = java.util.Arrays.copyOfRange(body, from, to + 1);
        }
        return bytes(body, type);
    }

    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
