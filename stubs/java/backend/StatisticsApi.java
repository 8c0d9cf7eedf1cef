/*
 * Part of the backend stand-in (see BackendServer): the Statistics tab's paths (materials, books, videos, the user's downloads).
 */
package backend;

class StatisticsApi {

    static void routes(BackendServer server) {
        server.route("material/list", call -> {
            String type = call.data.getString("type");
            int xcg = call.getInt("xcg", 0);
            int course = call.getInt("course", 0);
            return Store.page(server.store.where("materials", row -> row.getString("type").equals(type)
                    && (xcg == 0 || row.getIntValue("xcg") == xcg)
                    && (course == 0 || row.getIntValue("course") == course)), call);
        });
    }
}
