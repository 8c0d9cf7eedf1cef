/*
 * Part of the backend stand-in (see BackendServer): the Study tab's paths (day messages, countdown, categories, study items and their pages, collect, notes, sign-in, work books, top notes).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;


class StudyApi {

    static void routes(BackendServer server) {
        server.route("daymsg/latest", call -> {
            List<JSONObject> messages = server.store.table("daymsg");
            return messages.get(messages.size() - 1);
        });
        server.route("collect/add", call -> {
            String uid = call.user().getString("uid");
            int scid = call.getInt("scid", 0);
            // The detail page's one menu entry both collects and uncollects: a second add removes it.
            if (!server.store.delete("collects", row -> row.getString("u_id").equals(uid) && row.getIntValue("scid") == scid)) {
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
        server.route("category/select", call -> {
            String type = call.need("type", "请选择学段");
            List<JSONObject> categories = server.store.where("categories", row -> row.getString("type").equals(type));
            if (categories.isEmpty()) {
                throw new BackendServer.Refusal(-1, "暂无分类");
            }
            JSONObject answer = new JSONObject();
            answer.put("content", categories);
            return answer;
        });
        server.route("study/list", call -> {
            String parent = call.need("type", "请选择分类");
            List<JSONObject> items = server.store.where("study", row -> row.getString("parent").equals(parent)).stream()
                    .map(row -> (JSONObject) row.clone()).collect(Collectors.toList());
            for (JSONObject item : items) {
                // A chapter (no page of its own) counts the knowledge points under it.
                item.put("count", server.store.where("study", row -> row.getString("parent").equals(item.getString("study_id"))).size());
            }
            return Store.page(items, call);
        });
        server.route("study/prenext", call -> {
            List<JSONObject> list = series(server, call.getInt("findid", 0));
            int index = indexOf(list, call.getInt("findid", 0));
            return Store.preAndNext(list, index, "study_id", "study_name", "url");
        });
        server.route("study/offset", call -> {
            List<JSONObject> list = series(server, call.getInt("findid", 0));
            int offset = call.getInt("offset", 0);
            if (offset < 1 || offset > list.size()) {
                throw new BackendServer.Refusal(-1, "没有这一项");
            }
            JSONObject item = list.get(offset - 1);
            JSONObject answer = new JSONObject();
            answer.put("find_id", item.getIntValue("study_id"));
            answer.put("find_name", item.getString("study_name"));
            answer.put("find_url", item.getString("url"));
            return answer;
        });
        server.route("h5/study", call -> {
            JSONObject item = server.store.find("study", "study_id", call.data.getString("id"));
            if (item == null) {
                throw new BackendServer.Refusal(-1, "知识点不存在");
            }
            return call.bytes(("<html><head><meta charset=\"utf-8\"><title>" + item.getString("study_name") + "</title></head><body><h1>"
                    + item.getString("study_name") + "</h1><p>" + item.getString("body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        server.route("note/add", call -> {
            JSONObject note = new JSONObject();
            note.put("u_id", call.user().getString("uid"));
            note.put("s_id", call.getInt("sid", 0));
            note.put("content", call.need("content", "笔记内容不能为空"));
            note.put("time", now());
            server.store.insert("notes", note);
            return null;
        });
        server.route("note/edit", call -> {
            String uid = call.user().getString("uid");
            JSONObject note = server.store.find("notes", "id", call.getInt("id", 0));
            if (note == null || !note.getString("u_id").equals(uid)) {
                throw new BackendServer.Refusal(1, "笔记不存在");
            }
            note.put("content", call.need("content", "笔记内容不能为空"));
            note.put("time", now());
            return null;
        });
        server.route("note/list", call -> {
            String uid = call.user().getString("uid");
            return Store.page(newestFirst(server.store.where("notes", row -> row.getString("u_id").equals(uid))), call);
        });
        server.route("sign/add", call -> {
            JSONObject user = call.user();
            String content = call.need("content", "请填写签到内容");
            String today = LocalDate.now().toString();
            if (!server.store.where("signs", row -> row.getString("u_id").equals(user.getString("uid")) && row.getString("time").startsWith(today)).isEmpty()) {
                throw new BackendServer.Refusal(1, "今天已经签到过了，明天再来吧！");
            }
            // Each day's sign-in earns 5 coins.
            user.put("coin", user.getIntValue("coin") + 5);
            JSONObject sign = new JSONObject();
            sign.put("u_id", user.getString("uid"));
            String nickname = call.data.getString("nickname");
            sign.put("u_name", nickname == null || nickname.isEmpty() ? user.getString("nickname") : nickname);
            sign.put("content", content);
            sign.put("reword", "+5学习币");
            sign.put("time", now());
            server.store.insert("signs", sign);
            return null;
        });
        server.route("sign/list", call -> Store.page(newestFirst(server.store.table("signs")), call));
        server.route("workbook/list", call -> Store.page(books(server, "workbooks", call), call));
        server.route("supernote/list", call -> Store.page(books(server, "supernotes", call), call));
    }

    /** The knowledge points (items with a page) beside the given one, in their list's order. */
    static List<JSONObject> series(BackendServer server, int studyId) {
        JSONObject item = server.store.find("study", "study_id", studyId);
        if (item == null) {
            throw new BackendServer.Refusal(-1, "知识点不存在");
        }
        return server.store.where("study", row -> row.getString("parent").equals(item.getString("parent"))
                && !row.getString("url").isEmpty());
    }

    static int indexOf(List<JSONObject> list, int studyId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIntValue("study_id") == studyId) {
                return i;
            }
        }
        return -1;
    }

    /** The books of the table that match the stage, grade and subject asked for (0: any). */
    static List<JSONObject> books(BackendServer server, String table, Call call) {
        int stage = call.getInt("jieduan", 0);
        int grade = call.getInt("grade", 0);
        int course = call.getInt("course", 0);
        return server.store.where(table, row -> (stage == 0 || row.getIntValue("jieduan") == stage)
                && (grade == 0 || row.getIntValue("grade") == grade)
                && (course == 0 || row.getIntValue("course") == course));
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        return rows.stream().sorted(Comparator.comparing((JSONObject row) -> row.getString("time")).reversed()
                .thenComparing(row -> -row.getIntValue("id"))).collect(Collectors.toList());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
