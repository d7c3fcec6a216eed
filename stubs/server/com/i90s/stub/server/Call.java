package com.i90s.stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: what one RPC call carries besides its params: the login token,
 * the client's process key (CKEY) and its device key (dk).
 */
public class Call {
    static final ThreadLocal<Call> CURRENT = new ThreadLocal<>();

    final Store store;
    final String token;
    final String clientKey;
    final String deviceKey;
    /** The device's location "lat,lng" and city (headers ULOC, CITY), or null. */
    String location;
    String city;
    /** The app's version code (query parameter ver). */
    int version;

    Call(Store store, String token, String clientKey, String deviceKey) {
        this.store = store;
        this.token = token;
        this.clientKey = clientKey != null ? clientKey : String.valueOf(deviceKey);
        this.deviceKey = deviceKey;
    }

    static Call current() {
        return CURRENT.get();
    }

    /** The logged-in user, or null. */
    static Store.User user() {
        Call c = current();
        if (c == null || c.token == null || c.token.isEmpty()) {
            return null;
        }
        return c.store.users.first(u -> c.token.equals(u.token));
    }

    /** The logged-in user; refuses with 2068 when the token names nobody. */
    static Store.User me() {
        Store.User u = user();
        if (u == null) {
            throw new RpcError(RpcError.NOT_LOGGED_IN, "Please log in first");
        }
        if (u.forbidden) {
            throw new RpcError(RpcError.USER_FORBIDDEN, "This account is forbidden");
        }
        return u;
    }

    static long uid() {
        Store.User u = user();
        return u == null ? 0 : u.id;
    }

    /** State of this client's multi-step flow. */
    static Map<String, Object> flow() {
        Call c = current();
        return c.store.flows.computeIfAbsent(c.clientKey, k -> new HashMap<>());
    }
}
