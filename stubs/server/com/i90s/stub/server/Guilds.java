package com.i90s.stub.server;

/**
 * Stand-in for the app's backend: WorkUnionHandler (guilds).
 */
public class Guilds {
    static final String[] ROLE_NAMES = {"Member", "Chairman", "Vice chairman", "Admin"};
}
