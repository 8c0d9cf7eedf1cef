/*
 * Part of the backend stand-in (see BackendServer): the Study tab's paths (day messages, categories, study items, collect, notes, sign-in, work books, top notes, feedback).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;


class StudyApi {

    static void routes(BackendServer server) {
        server.route("daymsg/latest", call -> {
            List<JSONObject> messages = server.store.table("daymsg");
            return messages.get(messages.size() - 1);
        });
        server.route("collect/add", call -> {
            String uid = call.user().getString("uid");
            int scid = call.getInt("scid", 0);
            if (server.store.where("collects", row -> row.getString("u_id").equals(uid) && row.getIntValue("scid") == scid).isEmpty()) {
                JSONObject collect = new JSONObject();
                collect.put("u_id", uid);
                collect.put("scid", scid);
                collect.put("scname", call.data.getString("scname"));
                collect.put("scurl", call.data.getString("scurl"));
                collect.put("time", LocalDate.now().toString());
                server.store.insert("collects", collect);
            }
            return null;
        });
        server.route("collect/query", call -> {
            String uid = call.user().getString("uid");
            int scid = call.getInt("scid", 0);
            JSONObject answer = new JSONObject();
            answer.put("code", server.store.where("collects", row -> row.getString("u_id").equals(uid) && row.getIntValue("scid") == scid).isEmpty() ? 0 : 1);
            return answer;
        });
        server.route("daymsg/countdown", call -> {
            JSONObject exam = (JSONObject) server.store.table("countdown").get(0).clone();
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exam.getString("examdate")));
            exam.put("msg", "距离" + exam.getString("title") + "还有" + Math.max(days, 0) + "天");
            return exam;
        });
    }
}
