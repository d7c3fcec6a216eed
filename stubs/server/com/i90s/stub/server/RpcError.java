package com.i90s.stub.server;

/**
 * Stand-in for the app's backend: a refused call, answered as {error:{code, message}}.
 * 2068 makes the app drop its stored login; other positive codes are shown as a toast.
 */
public class RpcError extends RuntimeException {
    public static final int REFUSED = 1001;
    public static final int NOT_FOUND = 1004;
    public static final int NOT_LOGGED_IN = 2068;
    public static final int USER_FORBIDDEN = 2031;

    public final int code;

    public RpcError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** Refuses with REFUSED unless ok holds. */
    public static void check(boolean ok, String message) {
        if (!ok) {
            throw new RpcError(REFUSED, message);
        }
    }

    public static <T> T found(T row, String what) {
        if (row == null) {
            throw new RpcError(NOT_FOUND, what + " not found");
        }
        return row;
    }
}
