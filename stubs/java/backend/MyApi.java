/*
 * Part of the backend stand-in (see BackendServer): the My tab's paths (messages, file sharing).
 */
package backend;

class MyApi {

    static void routes(BackendServer server) {
    }
}
