package com.i90s.stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the app's backend: its log, on standard output (SMS codes are written here).
 */
final class Log {
    private Log() {
    }

    static synchronized void info(String format, Object... args) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + String.format(format, args));
    }

    static synchronized void error(Throwable e, String format, Object... args) {
        info("ERROR " + format + ": " + e, args);
        e.printStackTrace(System.out);
    }
}
