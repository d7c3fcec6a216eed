/*
 * Holds a minimum log level and a debuggable flag, both set by configDebug. Each log call is
 * filtered against the level, formatted with String.format, and written to logcat under one tag. A
 * trailing Throwable argument has its stack trace appended. Assert reads the debuggable flag to
 * decide between throwing and logging.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logging and assertions. A failed Assert throws in a debuggable app and is only logged
 * otherwise.
 */
public class VLDebug {

    /**
     * The order is significant, because filtering compares ordinals.
     */
    public enum VLLogLevel {
        Verbose,
        Debug,
        Info,
        Warning,
        Error
    }

    private static final String TAG = "VL";

    /**
     * Debug until configDebug runs.
     */
    private static volatile VLLogLevel sLogLevel = VLLogLevel.Debug;
    /**
     * False until configDebug runs, so an Assert before then only logs.
     */
    private static volatile boolean sDebuggable;

    /**
     * The two durations (log file period and retention) are accepted for the callers' sake; logs
     * go to logcat only, so they are unused.
     */
    public static void configDebug(Context context, VLLogLevel level, long logFilePeriodMs, long logFileKeepMs) {
        sLogLevel = level;
        sDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void Assert(boolean condition) {
        if (!condition) {
            AssertionError error = new AssertionError("VLDebug.Assert failed");
            if (sDebuggable) {
                throw error;
            }
            Log.e(TAG, "assertion failed", error);
        }
    }

    public static void logD(String format, Object... args) {
        log(VLLogLevel.Debug, format, args);
    }

    public static void logI(String format, Object... args) {
        log(VLLogLevel.Info, format, args);
    }

    public static void logE(String format, Object... args) {
        log(VLLogLevel.Error, format, args);
    }

    public static void logEx(Thread thread, Throwable e) {
        Log.e(TAG, "exception in thread " + thread.getName(), e);
    }

    private static void log(VLLogLevel level, String format, Object... args) {
        // Example: with the level at Info, logD (Debug, ordinal 1, which is below 2) is dropped,
        // while logI and logE are written.
        if (level.ordinal() < sLogLevel.ordinal()) {
            return;
        }
        String msg = format;
        Throwable error = null;
        // Without arguments, the format string is written unchanged, so any % in it is never
        // interpreted.
        if (args != null && args.length > 0) {
            // A trailing Throwable is still passed to String.format, and its stack trace is also
            // appended below the message.
            if (args[args.length - 1] instanceof Throwable) {
                error = (Throwable) args[args.length - 1];
            }
            try {
                msg = String.format(format, args);
            } catch (IllegalFormatException e) {
                // A malformed format string falls back to the raw text instead of throwing.
                msg = format;
            }
        }
        // Only Error and Info have their own priorities; every other level is written as DEBUG.
        int priority = level == VLLogLevel.Error ? Log.ERROR : level == VLLogLevel.Info ? Log.INFO : Log.DEBUG;
        Log.println(priority, TAG, error == null ? msg : msg + "\n" + Log.getStackTraceString(error));
    }
}
