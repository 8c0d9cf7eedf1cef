/*
 * Part of the backend stand-in (see BackendServer): the Statistics tab's paths (materials, books, videos, the user's downloads).
 */
package backend;

class StatisticsApi {

    static void routes(BackendServer server) {
        // type: 1 videos, 2 knowledge pages, 3 papers, 4 courseware; xcg and course are the
        // indexes the tab's selection pop-up sends (0: all).
        server.route("material/list", call -> {
            String type = call.data.getString("type");
            int xcg = call.getInt("xcg", 0);
            int course = call.getInt("course", 0);
            return Store.page(server.store.where("materials", row -> row.getString("type").equals(type)
                    && (xcg == 0 || row.getIntValue("xcg") == xcg)
                    && (course == 0 || row.getIntValue("course") == course)), call);
        });
        // btype: 1 study aids, 2 literature.
        server.route("book/list", call -> {
            int btype = call.getInt("btype", 0);
            return Store.page(server.store.where("books", row -> row.getIntValue("btype") == btype), call);
        });
        // pid: the material_id of a video series.
        server.route("video/list", call -> {
            int pid = call.getInt("pid", 0);
            return Store.page(server.store.where("videos", row -> row.getIntValue("pid") == pid), call);
        });
    }
}
