/*
 * Part of the backend stand-in (see BackendServer): the Discover tab's paths (finds and their pages).
 * The top list is the table "finds"; a find without a url is a board whose entries are the rows of
 * "findsubs" with its type. An entry without a url is a board itself (its find_id is the type of
 * its entries); the entries with a url are pages, which previous and next move through in order.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class DiscoverApi {

    static void routes(BackendServer server) {
        server.route("find/list", call -> Store.page(server.store.table("finds"), call));
        server.route("find/sublist", call -> {
            String type = call.need("type", "请选择板块");
            return Store.page(server.store.where("findsubs", row -> row.getString("type").equals(type)), call);
        });
        server.route("find/offset", call -> {
            List<JSONObject> pages = series(server, call.getInt("findid", 0));
            int offset = call.getInt("offset", 0);
            if (offset < 1 || offset > pages.size()) {
                throw new BackendServer.Refusal(-1, "没有了");
            }
            return pages.get(offset - 1);
        });
        server.route("find/prenext", call -> {
            int findid = call.getInt("findid", 0);
            List<JSONObject> pages = series(server, findid);
            int index = 0;
            while (pages.get(index).getIntValue("find_id") != findid) {
                index++;
            }
            return Store.preAndNext(pages, index, "find_id", "find_name", "find_url");
        });
    }

    /** The pages of the board that holds the page findid, in order; refused for an unknown page. */
    static List<JSONObject> series(BackendServer server, int findid) {
        JSONObject page = server.store.find("findsubs", "find_id", findid);
        if (page == null || page.getString("find_url").isEmpty()) {
            throw new BackendServer.Refusal(-1, "内容不存在");
        }
        return server.store.where("findsubs", row -> row.getString("type").equals(page.getString("type"))
                && !row.getString("find_url").isEmpty());
    }
}
