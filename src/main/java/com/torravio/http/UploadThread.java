/*
 * Sends a multipart/form-data POST on a background thread and reports the result through a
 * Handler. run calls post, which writes every text field first, then each FormPart, then the
 * closing boundary, and requires HTTP 200 before it reads the body. The body is parsed as a
 * BaseResponse. Any exception, including one for a non-200 code, makes arg1 0.
 */
package com.torravio.http;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.torravio.api.BaseResponse;
import com.torravio.api.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * POSTs form fields and files as multipart/form-data on its own thread, then sends one Message to
 * the handler: arg1 is 1 when the backend answered with status 0, and 0 when it refused or the
 * upload failed.
 */
public class UploadThread extends Thread {

    /**
     * Marks the edges of every part, so it must not appear inside any field value or file content.
     */
    private static final String BOUNDARY = "----TorravioFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    private final String url;
    private final Map<String, String> params;
    private final FormPart[] parts;
    private final Handler handler;

    /**
     * Uploads the file at filePath as the field "file"; an empty path sends the fields alone.
     */
    public UploadThread(String url, Map<String, String> params, String filePath, Handler handler) {
        // Both FormPart arguments come from the same path, and the sent name is its last segment:
        // "/sdcard/a.jpg" is sent as "a.jpg".
        this(url, params, filePath.length() == 0 ? null
                : new FormPart[] { new FormPart(new File(filePath).getName(), new File(filePath), "file") },
                handler);
    }

    /**
     * Uploads the parts after the fields; null parts sends the fields alone.
     */
    public UploadThread(String url, Map<String, String> params, FormPart[] parts, Handler handler) {
        this.url = url;
        this.params = params;
        this.parts = parts;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The message is obtained before the attempt, so exactly one is sent whether the upload
        // succeeds or fails.
        Message msg = handler.obtainMessage();
        try {
            String answer = post();
            msg.arg1 = JSON.parseObject(answer, BaseResponse.class).getStatus() == 0 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 0;
        }
        handler.sendMessage(msg);
    }

    private String post() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(60000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        // Each field becomes one part: a boundary line, a disposition header, a blank line, the
        // UTF-8 value and a CRLF. String.valueOf turns a null value into the text "null".
        for (Map.Entry<String, String> param : params.entrySet()) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(BOUNDARY).append(LINE_END);
            head.append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"")
                    .append(LINE_END).append(LINE_END);
            out.write(head.toString().getBytes("UTF-8"));
            out.write(String.valueOf(param.getValue()).getBytes("UTF-8"));
            out.write(LINE_END.getBytes("UTF-8"));
        }
        if (parts != null) {
            for (FormPart part : parts) {
                writePart(out, part);
            }
        }
        // The boundary followed by -- is the closing delimiter that ends the multipart body.
        out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
        // Closing the output completes the request body before the response code is read.
        out.close();

        // Any status other than 200 becomes an IOException, which run turns into arg1 0.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("upload answered HTTP " + conn.getResponseCode());
        }
        return RequestManager.readText(conn.getInputStream());
    }

    /**
     * The file's type is guessed from its name, e.g. image/jpeg for "a.jpg", and is
     * application/octet-stream when unknown.
     */
    private void writePart(OutputStream out, FormPart part) throws IOException {
        String type = URLConnection.guessContentTypeFromName(part.fileName);
        if (type == null) {
            type = "application/octet-stream";
        }
        StringBuilder head = new StringBuilder();
        head.append("--").append(BOUNDARY).append(LINE_END);
        // Unlike the plain fields, a file part adds a filename attribute and a Content-Type line.
        head.append("Content-Disposition: form-data; name=\"").append(part.fieldName)
                .append("\"; filename=\"").append(part.fileName).append("\"").append(LINE_END);
        head.append("Content-Type: ").append(type).append(LINE_END).append(LINE_END);
        out.write(head.toString().getBytes("UTF-8"));
        InputStream in = new FileInputStream(part.file);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The CRLF after the bytes separates the file content from the next boundary line.
        out.write(LINE_END.getBytes("UTF-8"));
    }
}
