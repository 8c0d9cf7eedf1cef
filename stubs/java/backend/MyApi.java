/*
 * Part of the backend stand-in (see BackendServer): the My tab's paths (messages, file sharing).
 */
package backend;

import com.alibaba.fastjson.JSONObject;


class MyApi {

    static void routes(BackendServer server) {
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
            server.store.delete("downloads", row -> row.getString("u_id").equals(uid) && row.getIntValue("did") == did);
            JSONObject download = new JSONObject(call.data);
            download.put("u_id", uid);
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
            server.store.delete("downloads", row -> row.getString("u_id").equals(uid) && row.getIntValue("did") == did);
            return null;
        });
    }
}
