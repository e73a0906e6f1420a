/*
 * Thin wrappers over android.util.Log that share one formatting rule.
 */
package com.cv.media.lib.log;

import android.util.Log;

/**
 * android.util.Log with String.format arguments; a message without arguments is logged as given.
 */
public final class Logger {
    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * Without args the text skips String.format, so a stray % cannot throw. With args, a bad
     * format throws IllegalFormatException.
     */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
