/*
 * Each call returns a different random token, so callers must keep the one they use.
 */
package com.torravio.api.crypto;

import java.util.UUID;

/**
 * Makes the token of a visitor who has not logged in: a new random one, which the backend knows
 * no user by.
 */
public class TokenProvider {

    public String getToken() {
        return "guest-" + UUID.randomUUID();
    }
}
