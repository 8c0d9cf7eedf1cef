/*
 * Part of the backend stand-in (see BackendServer): the account paths (system/*: register, login, passwords, profile).
 */
package backend;

import com.alibaba.fastjson.JSONObject;


class AccountApi {

    static void routes(BackendServer server) {
        server.route("system/login", call -> {
            JSONObject user = server.store.find("users", "phone", call.need("useraccount", "请填写手机号码"));
            if (user == null || !user.getString("password").equals(call.data.getString("password"))) {
                throw new BackendServer.Refusal(1, "手机号或密码错误");
            }
            return token(user);
        });
    }

    /** The answer of a login: the user's details without the password, encrypted as its token. */
    static JSONObject token(JSONObject user) {
        JSONObject details = (JSONObject) user.clone();
        details.remove("password");
        JSONObject answer = new JSONObject();
        answer.put("token", Call.encrypt(details.toJSONString()));
        return answer;
    }
}
