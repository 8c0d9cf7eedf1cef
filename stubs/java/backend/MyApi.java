/*
 * Part of the backend stand-in (see BackendServer): the My tab's paths (messages, collections,
 * the user's downloads, file sharing, feedback).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;


class MyApi {

    static void routes(BackendServer server) {
        // The site's home page: AboutFragment opens the backend's own address.
        server.route("", call -> {
            JSONObject home = server.store.find("pages", "name", "home");
            return call.bytes(("<html><head><meta charset=\"utf-8\"><title>" + home.getString("title") + "</title></head><body><h1>"
                    + home.getString("title") + "</h1><p>" + home.getString("body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8),
                    "text/html; charset=utf-8");
        });
        server.route("message/list", call -> {
            String uid = call.user().getString("uid");
            List<JSONObject> messages = server.store.where("messages", row -> row.getString("u_id").equals(uid));
            messages.sort(Comparator.comparing((JSONObject row) -> row.getString("time")).reversed());
            return Store.page(messages, call);
        });
        server.route("message/read", call -> {
            String uid = call.user().getString("uid");
            int id = call.getInt("id", 0);
            List<JSONObject> messages = server.store.where("messages", row -> row.getString("u_id").equals(uid) && row.getIntValue("id") == id);
            if (messages.isEmpty()) {
                throw new BackendServer.Refusal(1, "消息不存在");
            }
            messages.get(0).put("readed", 1);
            return null;
        });
        server.route("collect/list", call -> {
            String uid = call.user().getString("uid");
            return Store.page(server.store.where("collects", row -> row.getString("u_id").equals(uid)), call);
        });
        server.route("feedback/add", call -> {
            JSONObject feedback = new JSONObject();
            feedback.put("content", call.need("content", "请填写内容"));
            feedback.put("contact", call.data.getString("contact"));
            server.store.insert("feedback", feedback);
            return null;
        });
        server.route("userdown/add", call -> {
            String uid = call.user().getString("uid");
            int did = call.getInt("did", 0);
            call.need("url", "没有下载地址");
            server.store.delete("downloads", row -> row.getString("u_id").equals(uid) && row.getIntValue("did") == did);
            JSONObject download = new JSONObject(call.data);
            download.put("u_id", uid);
            download.put("image", "img/down_" + call.data.getString("extension") + ".png");
            server.store.insert("downloads", download);
            return null;
        });
        server.route("userdown/list", call -> {
            String uid = call.user().getString("uid");
            return Store.page(server.store.where("downloads", row -> row.getString("u_id").equals(uid)), call);
        });
        server.route("userdown/remove", call -> {
            String uid = call.user().getString("uid");
            int did = call.getInt("did", 0);
            if (!server.store.delete("downloads", row -> row.getString("u_id").equals(uid) && row.getIntValue("did") == did)) {
                throw new BackendServer.Refusal(1, "下载记录不存在");
            }
            return null;
        });
        // Multipart: the fields uid and desc, the file as "file"; kept so that file/NAME serves it.
        server.route("system/fileshare", call -> {
            String uid = call.user().getString("uid");
            JSONObject share = new JSONObject();
            share.put("u_id", uid);
            share.put("desc", call.need("desc", "请填写文件说明"));
            byte[] content = call.files.get("file");
            if (content == null) {
                throw new BackendServer.Refusal(1, "请选择文件");
            }
            share.put("size", content.length);
            share.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            server.store.insert("fileshares", share);
            String original = call.fileNames.get("file");
            String name = "share" + share.getIntValue("id") + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            share.put("name", original);
            share.put("url", "file/" + name);
            Files.keep(server, name, content);
            return null;
        });
    }
}
