package com.microblink.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Logging through {@link android.util.Log}. The tag is the simple class name of the tag object
 * (a String tag is used as it is); the message is the format with each {@code {}} replaced by the
 * next argument.
 */
public final class Log {

    /**
     * Application context set by the scan activities; null until set.
     */
    private static Context sApplicationContext = null;

    private Log() {
    }

    /**
     * Sets the application context.
     */
    public static void setApplicationContext(@Nullable Context applicationContext) {
        sApplicationContext = applicationContext;
    }

    public static void v(Object tag, String format, Object... args) {
        android.util.Log.v(tagOf(tag), format(format, args));
    }

    public static void d(Object tag, String format, Object... args) {
        android.util.Log.d(tagOf(tag), format(format, args));
    }

    public static void i(Object tag, String format, Object... args) {
        android.util.Log.i(tagOf(tag), format(format, args));
    }

    public static void w(Object tag, String format, Object... args) {
        android.util.Log.w(tagOf(tag), format(format, args));
    }

    public static void e(Object tag, String format, Object... args) {
        android.util.Log.e(tagOf(tag), format(format, args));
    }

    public static void e(Object tag, Throwable t, String format, Object... args) {
        android.util.Log.e(tagOf(tag), format(format, args), t);
    }

    @NonNull
    static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag == null) {
            return "null";
        }
        // Anonymous classes have an empty simple name; their binary name's last part is used.
        String name = tag.getClass().getSimpleName();
        if (name.isEmpty()) {
            name = tag.getClass().getName();
            name = name.substring(name.lastIndexOf('.') + 1);
        }
        return name;
    }

    /**
     * Replaces each {@code {}} with the next argument in order; placeholders without an argument
     * stay as they are and arguments without a placeholder are dropped.
     */
    @NonNull
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        StringBuilder sb = new StringBuilder(format.length() + 16 * args.length);
        int argIndex = 0;
        int start = 0;
        int placeholder;
        while (argIndex < args.length && (placeholder = format.indexOf("{}", start)) >= 0) {
            sb.append(format, start, placeholder).append(args[argIndex++]);
            start = placeholder + 2;
        }
        sb.append(format, start, format.length());
        return sb.toString();
    }
}
