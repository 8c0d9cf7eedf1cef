/*
 * Part of the backend stand-in (see BackendServer): the Circle tab's paths (categories, topics, replies, comments, likes, friends, good videos, the mall).
 * Topics of a category have its category_id as "type"; questions ("asking for help") have type 0.
 * Rows name their users by uid; answers add the names and heads from the table "users".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

class CircleApi {

    static void routes(BackendServer server) {
        Store store = server.store;
        server.route("circlecategory/list", call -> {
            // A board's "+N": the themes posted in it today.
            String today = now().substring(0, 10);
            return page(store.table("circlecategories"), call, row -> {
                JSONObject board = (JSONObject) row.clone();
                board.put("count", store.where("circlethemes", theme -> theme.getIntValue("type") == row.getIntValue("category_id")
                        && theme.getString("time").startsWith(today)).size());
                return board;
            });
        });

        server.route("circletheme/list", call -> {
            int type = call.getInt("type", 0);
            return page(newest(store.where("circlethemes", row -> row.getIntValue("type") == type)), call, row -> theme(server, row));
        });
        server.route("circletheme/post", call -> {
            JSONObject me = call.user();
            int type = call.getInt("type", -1);
            if (type != 0 && store.find("circlecategories", "category_id", type) == null) {
                throw new BackendServer.Refusal(1, "没有这个圈子");
            }
            JSONObject theme = new JSONObject();
            theme.put("title", type == 0 ? call.need("title", "请输入问题标题") : call.data.getString("title"));
            theme.put("content", call.need("content", "请输入内容"));
            theme.put("type", type);
            theme.put("uid", me.getString("uid"));
            theme.put("time", now());
            theme.put("zan", 0);
            theme.put("reply", 0);
            theme.put("solve", 0);
            store.insert("circlethemes", theme);
            theme.put("urls", keep(server, call, "theme" + theme.getIntValue("id")));
            return null;
        });

        server.route("circlezan/add", call -> {
            String uid = call.user().getString("uid");
            JSONObject theme = row(store, "circlethemes", "id", call.getInt("did", 0), "帖子不存在");
            if (!store.where("circlezans", row -> row.getIntValue("tid") == theme.getIntValue("id") && row.getString("uid").equals(uid)).isEmpty()) {
                throw new BackendServer.Refusal(1, "已经赞过了");
            }
            JSONObject zan = new JSONObject();
            zan.put("tid", theme.getIntValue("id"));
            zan.put("uid", uid);
            store.insert("circlezans", zan);
            theme.put("zan", theme.getIntValue("zan") + 1);
            return null;
        });
        server.route("circlezan/list", call -> {
            int tid = call.getInt("id", 0);
            List<JSONObject> zans = newest(store.where("circlezans", row -> row.getIntValue("tid") == tid));
            JSONObject answer = new JSONObject();
            answer.put("content", zans.stream().map(zan -> {
                JSONObject liker = new JSONObject();
                liker.put("headimg", user(store, zan.get("uid")).getString("headimg"));
                liker.put("total", zans.size());
                return liker;
            }).collect(Collectors.toList()));
            answer.put("totalcount", zans.size());
            return answer;
        });

        server.route("circlereply/list", call -> {
            int tid = call.getInt("type", 0);
            return page(store.where("circlereplies", row -> row.getIntValue("tid") == tid), call, row -> reply(server, row));
        });
        server.route("circlereply/post", call -> {
            JSONObject me = call.user();
            JSONObject theme = row(store, "circlethemes", "id", call.getInt("tid", 0), "帖子不存在");
            if (theme.getIntValue("type") == 0 && theme.getIntValue("solve") != 0) {
                throw new BackendServer.Refusal(1, "答案已采纳，回答结束！");
            }
            JSONObject reply = new JSONObject();
            reply.put("tid", theme.getIntValue("id"));
            reply.put("uid", me.getString("uid"));
            reply.put("content", text(call));
            reply.put("time", now());
            store.insert("circlereplies", reply);
            reply.put("urls", keep(server, call, "reply" + reply.getIntValue("id")));
            theme.put("reply", theme.getIntValue("reply") + 1);
            return null;
        });
        server.route("circlereply/selectanswer", call -> {
            String uid = call.user().getString("uid");
            JSONObject theme = row(store, "circlethemes", "id", call.getInt("tid", 0), "问题不存在");
            if (!theme.getString("uid").equals(uid)) {
                throw new BackendServer.Refusal(1, "只有提问者才能采纳答案");
            }
            if (theme.getIntValue("solve") != 0) {
                throw new BackendServer.Refusal(1, "已经采纳过答案了");
            }
            JSONObject reply = row(store, "circlereplies", "id", call.getInt("rid", 0), "回答不存在");
            if (reply.getIntValue("tid") != theme.getIntValue("id")) {
                throw new BackendServer.Refusal(1, "回答不存在");
            }
            theme.put("solve", reply.getIntValue("id"));
            return null;
        });

        server.route("circlecomment/list", call -> {
            int rid = call.getInt("type", 0);
            return page(store.where("circlecomments", row -> row.getIntValue("rid") == rid), call, row -> comment(server, row));
        });
        server.route("circlecomment/post", call -> {
            // A comment's form names its writer "fromid" and the one answered "toid".
            JSONObject me = store.find("users", "uid", call.data.getString("fromid"));
            if (me == null) {
                throw new BackendServer.Refusal(-3, "请先登录");
            }
            JSONObject reply = row(store, "circlereplies", "id", call.getInt("rid", 0), "回复不存在");
            JSONObject to = row(store, "users", "uid", call.data.getString("toid"), "用户不存在");
            JSONObject comment = new JSONObject();
            comment.put("rid", reply.getIntValue("id"));
            comment.put("fromid", me.getString("uid"));
            comment.put("toid", to.getString("uid"));
            comment.put("content", text(call));
            comment.put("time", now());
            store.insert("circlecomments", comment);
            comment.put("urls", keep(server, call, "comment" + comment.getIntValue("id")));
            return null;
        });

        server.route("circlefriend/list", call -> {
            String uid = call.user().getString("uid");
            return page(newest(store.where("circlefriends", row -> row.getString("uid").equals(uid))), call, row -> {
                JSONObject friend = user(store, row.get("fid"));
                JSONObject answer = new JSONObject();
                answer.put("u_id", friend.getIntValue("uid"));
                answer.put("nickname", friend.getString("nickname"));
                answer.put("headimg", friend.getString("headimg"));
                answer.put("signature", friend.getString("signature"));
                answer.put("lastlogin", friend.getString("lastlogin"));
                answer.put("level", "lev" + level(store, friend.getString("uid")));
                return answer;
            });
        });
        server.route("circlefriend/add", call -> {
            String uid = call.user().getString("uid");
            String fid = row(store, "users", "uid", call.getInt("did", 0), "用户不存在").getString("uid");
            if (fid.equals(uid)) {
                throw new BackendServer.Refusal(1, "不能关注自己");
            }
            if (!store.where("circlefriends", row -> row.getString("uid").equals(uid) && row.getString("fid").equals(fid)).isEmpty()) {
                throw new BackendServer.Refusal(1, "已经关注过了");
            }
            JSONObject friend = new JSONObject();
            friend.put("uid", uid);
            friend.put("fid", fid);
            store.insert("circlefriends", friend);
            return null;
        });
        server.route("circlefriend/remove", call -> {
            String uid = call.user().getString("uid");
            String fid = String.valueOf(call.getInt("did", 0));
            if (!store.delete("circlefriends", row -> row.getString("uid").equals(uid) && row.getString("fid").equals(fid))) {
                throw new BackendServer.Refusal(1, "没有关注这个用户");
            }
            return null;
        });

        server.route("funvideo/category", call -> content(store.table("funvideocategories")));
        server.route("funvideo/list", call -> {
            String type = call.data.getString("type");
            return Store.page(newest(store.where("funvideos", row -> row.getString("type").equals(type))), call);
        });
        server.route("funvideo/view", call -> {
            JSONObject video = row(store, "funvideos", "id", call.getInt("id", 0), "视频不存在");
            video.put("play", video.getIntValue("play") + 1);
            return null;
        });

        server.route("mall/type", call -> content(store.table("malltypes")));
        server.route("mall/list", call -> {
            int type = call.getInt("type", 0);
            int top = call.getInt("toptype", 0);
            int mid = call.getInt("midtype", 0);
            // 1 recommended, 2 best sellers first, 3 nearest first, 0 by category (0: any).
            List<JSONObject> items = store.where("mallitems", row -> type == 1 ? row.getIntValue("recommend") == 1
                    : type != 0 || (top == 0 || row.getIntValue("toptype") == top) && (mid == 0 || row.getIntValue("midtype") == mid));
            if (type == 2) {
                items.sort(Comparator.comparingInt(row -> -row.getIntValue("sales")));
            } else if (type == 3) {
                items.sort(Comparator.comparingInt(row -> row.getIntValue("distance")));
            }
            return Store.page(items, call);
        });
        server.route("mall/view", call -> {
            int id = row(store, "mallitems", "item_id", call.getInt("id", 0), "商品不存在").getIntValue("item_id");
            JSONObject me = visitor(call);
            if (me != null) {
                String uid = me.getString("uid");
                store.delete("mallviews", row -> row.getIntValue("item_id") == id && row.getString("uid").equals(uid));
                JSONObject view = new JSONObject();
                view.put("item_id", id);
                view.put("uid", uid);
                store.insert("mallviews", view);
            }
            List<JSONObject> heads = new ArrayList<>();
            for (JSONObject view : newest(store.where("mallviews", row -> row.getIntValue("item_id") == id))) {
                JSONObject head = new JSONObject();
                head.put("headimg", user(store, view.get("uid")).getString("headimg"));
                heads.add(head);
            }
            return content(heads);
        });
        server.route("mall/buy", call -> {
            JSONObject me = call.user();
            JSONObject item = row(store, "mallitems", "item_id", call.getInt("id", 0), "商品不存在");
            int price = me.getIntValue("vip") == 1 ? item.getIntValue("vipprice") : item.getIntValue("price");
            if (item.getIntValue("kuchun") <= 0) {
                throw new BackendServer.Refusal(1, "库存不足");
            }
            if (me.getIntValue("coin") < price) {
                throw new BackendServer.Refusal(1, "学币不足，还差" + (price - me.getIntValue("coin")) + "学币");
            }
            me.put("coin", me.getIntValue("coin") - price);
            item.put("kuchun", item.getIntValue("kuchun") - 1);
            item.put("sales", item.getIntValue("sales") + 1);
            JSONObject order = new JSONObject();
            order.put("uid", me.getString("uid"));
            order.put("item_id", item.getIntValue("item_id"));
            order.put("name", item.getString("title"));
            order.put("image", item.getString("url"));
            order.put("pay", price);
            order.put("time", now());
            order.put("wuliu", "待发货");
            store.insert("mallorders", order);
            JSONObject answer = new JSONObject();
            answer.put("price", price);
            return answer;
        });
        server.route("mall/orderlist", call -> {
            String uid = call.user().getString("uid");
            return Store.page(newest(store.where("mallorders", row -> row.getString("uid").equals(uid))), call);
        });
        server.route("service/info", call -> store.table("service").get(0).clone());
    }

    /** A topic as the app shows it: with its writer's name, head, sex and signature. */
    static JSONObject theme(BackendServer server, JSONObject row) {
        JSONObject theme = (JSONObject) row.clone();
        JSONObject writer = user(server.store, row.get("uid"));
        theme.put("uname", writer.getString("nickname"));
        theme.put("uhead", writer.getString("headimg"));
        theme.put("usex", writer.getIntValue("sex"));
        theme.put("usign", writer.getString("signature"));
        theme.put("urls", urls(server, row.getString("urls")));
        return theme;
    }

    /** A reply with its writer, level, number of comments and the first two comments. */
    static JSONObject reply(BackendServer server, JSONObject row) {
        JSONObject reply = (JSONObject) row.clone();
        JSONObject writer = user(server.store, row.get("uid"));
        reply.put("uname", writer.getString("nickname"));
        reply.put("uhead", writer.getString("headimg"));
        reply.put("usex", writer.getIntValue("sex"));
        reply.put("level", level(server.store, writer.getString("uid")));
        reply.put("urls", urls(server, row.getString("urls")));
        List<JSONObject> comments = server.store.where("circlecomments", comment -> comment.getIntValue("rid") == row.getIntValue("id"));
        reply.put("commentcount", comments.size());
        reply.put("comment", comments.stream().limit(2).map(comment -> comment(server, comment)).collect(Collectors.toList()));
        return reply;
    }

    /** A comment: who wrote it (uid1, uname1) to whom (uname2). */
    static JSONObject comment(BackendServer server, JSONObject row) {
        JSONObject comment = new JSONObject();
        comment.put("uid1", row.getIntValue("fromid"));
        comment.put("uname1", user(server.store, row.get("fromid")).getString("nickname"));
        comment.put("uname2", user(server.store, row.get("toid")).getString("nickname"));
        comment.put("content", row.getString("content"));
        comment.put("time", row.getString("time"));
        comment.put("urls", urls(server, row.getString("urls")));
        return comment;
    }

    /** A user's level: one more for every five topics and replies written. */
    static int level(Store store, String uid) {
        return 1 + (store.where("circlethemes", row -> row.getString("uid").equals(uid)).size()
                + store.where("circlereplies", row -> row.getString("uid").equals(uid)).size()) / 5;
    }

    /** The user who has logged in, or null for a guest. */
    static JSONObject visitor(Call call) {
        try {
            return call.user();
        } catch (BackendServer.Refusal guest) {
            return null;
        }
    }

    static JSONObject user(Store store, Object uid) {
        JSONObject user = store.find("users", "uid", uid);
        return user == null ? new JSONObject() : user;
    }

    /** The row whose key has the value, or a refusal with the message. */
    static JSONObject row(Store store, String table, String key, Object value, String message) {
        JSONObject row = store.find(table, key, value);
        if (row == null) {
            throw new BackendServer.Refusal(1, message);
        }
        return row;
    }

    /** A reply's or comment's text, which may be empty only when an image comes with it. */
    static String text(Call call) {
        String content = call.data.getString("content");
        if ((content == null || content.trim().isEmpty()) && call.files.isEmpty()) {
            throw new BackendServer.Refusal(1, "请输入内容");
        }
        return content == null ? "" : content;
    }

    /** Keeps the uploaded files ("file" or "file0".."fileN") as file/PREFIX-FIELD.EXT; their addresses joined by ";". */
    static String keep(BackendServer server, Call call, String prefix) {
        List<String> urls = new ArrayList<>();
        for (String field : new TreeSet<>(call.files.keySet())) {
            String fileName = String.valueOf(call.fileNames.get(field));
            String name = prefix + "-" + field + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
            Files.keep(server, name, call.files.get(field));
            urls.add("file/" + name);
        }
        return String.join(";", urls);
    }

    /** The ";"-joined addresses with the server's own files made whole. */
    static String urls(BackendServer server, String urls) {
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        List<String> whole = new ArrayList<>();
        for (String url : urls.split(";")) {
            whole.add(url.matches("(img|file|h5)/.*") ? server.url() + url : url);
        }
        return String.join(";", whole);
    }

    /** The page the call asks for, each row shown through view. */
    @SuppressWarnings("unchecked")
    static JSONObject page(List<JSONObject> rows, Call call, Function<JSONObject, JSONObject> view) {
        JSONObject answer = Store.page(rows, call);
        answer.put("content", ((List<JSONObject>) answer.get("content")).stream().map(view).collect(Collectors.toList()));
        return answer;
    }

    static JSONObject content(List<JSONObject> rows) {
        JSONObject answer = new JSONObject();
        answer.put("content", rows);
        return answer;
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        rows.sort(Comparator.comparingInt(row -> -row.getIntValue("id")));
        return rows;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
