/*
 * Part of the backend stand-in (see BackendServer): the account paths (system/*: register, login, passwords, profile).
 */
package backend;

class AccountApi {

    static void routes(BackendServer server) {
    }
}
