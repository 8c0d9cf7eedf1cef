/*
 * Part of the backend stand-in (see BackendServer): the Discover tab's paths (finds and their pages).
 */
package backend;

class DiscoverApi {

    static void routes(BackendServer server) {
        server.route("find/list", call -> Store.page(server.store.table("finds"), call));
    }
}
