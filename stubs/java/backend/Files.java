/*
 * Part of the backend stand-in (see BackendServer): what the app fetches by address rather than
 * through the API — the latest app version (update/latest), downloadable files (file/NAME, with
 * byte ranges so that a download resumes where it stopped; the seed table "files" lists each
 * name and size, uploads add more), the work books' page images (file/pageview), images
 * (img/NAME.png, a plain image in a colour of its name) and the web pages (h5/NAME, seed table
 * "pages").
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class Files {

    static final Map<BackendServer, Map<String, byte[]>> uploads = new ConcurrentHashMap<>();

    static void routes(BackendServer server) {
        uploads.put(server, new ConcurrentHashMap<>());
        server.route("update/latest", call -> {
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("msg", server.store.table("app").get(0));
            return answer;
        });
        server.route("file/*", call -> {
            String name = call.path.substring("file/".length());
            if (name.equals("pageview")) {
                return call.bytes(image("page" + call.data.getString("myid") + "-" + call.data.getString("page"), 600, 800), "image/png");
            }
            return call.range(file(server, name), "application/octet-stream");
        });
        server.route("img/*", call -> call.bytes(image(call.path, 120, 120), "image/png"));
        server.route("h5/*", call -> {
            String name = call.path.substring("h5/".length()).replace("/", "");
            JSONObject page = server.store.find("pages", "name", name);
            String title = page == null ? name : page.getString("title");
            String body = page == null ? "" : page.getString("body");
            return call.bytes(("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    /** The file's bytes: an upload, or a seed file made as large as "files" says. */
    static byte[] file(BackendServer server, String name) {
        byte[] uploaded = uploads.get(server).get(name);
        if (uploaded != null) {
            return uploaded;
        }
        JSONObject seed = server.store.find("files", "name", name);
        if (seed == null) {
            throw new BackendServer.Refusal(-1, "文件不存在");
        }
        byte[] content = new byte[seed.getIntValue("size")];
        byte[] pattern = (name + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < content.length; i++) {
            content[i] = pattern[i % pattern.length];
        }
        return content;
    }

    static void keep(BackendServer server, String name, byte[] content) {
        uploads.get(server).put(name, content);
    }

    static byte[] image(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
