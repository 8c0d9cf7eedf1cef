/*
 * Read once, when the class loads; being public and not final, baseUrl may also be reassigned at
 * run time.
 */
package com.torravio.api;

/**
 * Where the backend is. The address is a setting: the system property "torravio.server", which
 * must end in a slash; without it, the backend on this machine.
 */
public class ServerConfig {

    public static String baseUrl = System.getProperty("torravio.server", "http://localhost:8086/");
}
