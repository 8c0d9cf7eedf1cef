/*
 * Part of the backend stand-in (see BackendServer): the account paths (system/*: register, login, passwords, profile).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;


class AccountApi {

    static void routes(BackendServer server) {
        server.route("system/login", call -> {
            JSONObject user = server.store.find("users", "phone", call.need("useraccount", "请填写手机号码"));
            if (user == null || !user.getString("password").equals(call.data.getString("password"))) {
                throw new BackendServer.Refusal(1, "手机号或密码错误");
            }
            return token(server, user);
        });
        server.route("system/register", call -> {
            String phone = call.need("phone", "请填写手机号码");
            String password = call.need("password", "请填写密码");
            if (server.store.find("users", "phone", phone) != null) {
                throw new BackendServer.Refusal(1, "该手机号已注册，请直接登录");
            }
            int uid = 1000;
            for (JSONObject other : server.store.table("users")) {
                uid = Math.max(uid, other.getIntValue("uid"));
            }
            JSONObject user = new JSONObject();
            user.put("uid", String.valueOf(uid + 1));
            user.put("phone", phone);
            user.put("password", password);
            user.put("nickname", "学友" + phone.substring(phone.length() - 4));
            user.put("signature", "");
            user.put("headimg", "");
            user.put("weixin", "");
            user.put("sex", 0);
            user.put("grade", 0);
            user.put("coin", 0);
            user.put("vip", 0);
            server.store.insert("users", user);
            return null;
        });
        server.route("system/password", call -> {
            JSONObject user = server.store.find("users", "phone", call.need("phone", "请填写手机号码"));
            if (user == null) {
                throw new BackendServer.Refusal(1, "该手机号尚未注册");
            }
            user.put("password", call.need("password", "请填写密码"));
            return null;
        });
        server.route("system/editpassword", call -> edit(call, "password", call.need("password", "请填写密码")));
        server.route("system/editnickname", call -> edit(call, "nickname", call.need("nickname", "昵称不能为空")));
        server.route("system/editsignature", call -> edit(call, "signature", call.need("signature", "签名不能为空")));
        server.route("system/editweixin", call -> edit(call, "weixin", call.need("weixin", "微信号不能为空")));
        server.route("system/editsex", call -> edit(call, "sex", within(call, "sex", 1, 2, "请选择性别")));
        server.route("system/editgrade", call -> edit(call, "grade", within(call, "grade", 1, 7, "请选择年级")));
        server.route("system/header", call -> {
            JSONObject user = call.user();
            if (call.header == null || call.header.length == 0) {
                throw new BackendServer.Refusal(1, "请选择头像");
            }
            String name = "head" + user.getString("uid") + "-" + Integer.toHexString(Arrays.hashCode(call.header)) + ".jpg";
            Files.keep(server, name, call.header);
            user.put("headimg", "file/" + name);
            JSONObject answer = new JSONObject();
            answer.put("token", Call.encrypt(server.url() + "file/" + name));
            return answer;
        });
    }

    /** Sets the logged-in user's field to the value; the answer has nothing more. */
    static Object edit(Call call, String field, Object value) {
        call.user().put(field, value);
        return null;
    }

    /** The field's number, refused unless it lies from low to high. */
    static int within(Call call, String key, int low, int high, String message) {
        int value = call.getInt(key, 0);
        if (value < low || value > high) {
            throw new BackendServer.Refusal(1, message);
        }
        return value;
    }

    /**
     * The answer of a login: the user's details without the password, the server's own files made
     * whole addresses, encrypted as its token.
     */
    static JSONObject token(BackendServer server, JSONObject user) {
        JSONObject details = (JSONObject) server.absolute(user.clone());
        details.remove("password");
        JSONObject answer = new JSONObject();
        answer.put("token", Call.encrypt(details.toJSONString()));
        return answer;
    }
}
