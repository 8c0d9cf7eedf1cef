/*
 * Part of the backend stand-in (see BackendServer): the Circle tab's paths (categories, topics, replies, comments, likes, friends, good videos, the mall).
 */
package backend;

class CircleApi {

    static void routes(BackendServer server) {
        server.route("circlecategory/list", call -> Store.page(server.store.table("circlecategories"), call));
    }
}
