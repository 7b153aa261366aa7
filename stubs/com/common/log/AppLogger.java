// Stand-in for the app's own static log facade, which the first commit calls under ~18 renamed
// packages (com.common.logger, com.applog.core, com.log.util, ...) and as com.c.b.a_2; every caller
// now imports this one. It writes through android.util.Log. Calls with two or more arguments take
// the first as the tag; a Throwable among the parts is written with its stack trace.
package com.common.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppLogger {

    private static boolean enabled = true;
    private static String defaultTag = "AppLogger";

    private AppLogger() {
    }

    /** Switches logging on or off and sets the tag used by calls that pass none. */
    public static void config(boolean on, String tag) {
        enabled = on;
        if (tag != null) defaultTag = tag;
    }

    private static void out(int priority, String tag, Object... parts) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        Log.println(priority, tag == null ? defaultTag : tag, sb.toString());
    }

    /** Logs where it was called from (class, method, line). */
    public static void e() {
        out(Log.ERROR, null, new Throwable().getStackTrace()[1]);
    }

    public static void e(Object msg) {
        out(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... msg) {
        out(Log.ERROR, tag, msg);
    }

    public static void error(Object msg) {
        out(Log.ERROR, null, msg);
    }

    public static void error(String tag, Object... msg) {
        out(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Object... msg) {
        out(Log.ERROR, tag, msg);
    }

    public static void b(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void d(Object msg) {
        out(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        out(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void log(Object msg) {
        out(Log.DEBUG, null, msg);
    }

    public static void log(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void logArgs(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void logValues(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void logTagged(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, Object... msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void logMessage(Object msg) {
        out(Log.DEBUG, null, msg);
    }

    public static void c(Object msg) {
        out(Log.INFO, null, msg);
    }

    public static void c(String tag, Object... msg) {
        out(Log.INFO, tag, msg);
    }

    public static void info(Object msg) {
        out(Log.INFO, null, msg);
    }

    public static void info(String tag, Object... msg) {
        out(Log.INFO, tag, msg);
    }

    public static void print(Object msg) {
        out(Log.INFO, null, msg);
    }

    /** Logs a JSON object or array text indented; other text as it is. */
    public static void json(String text) {
        String shown = text;
        try {
            String t = text == null ? "" : text.trim();
            if (t.startsWith("{")) shown = new JSONObject(t).toString(2);
            else if (t.startsWith("[")) shown = new JSONArray(t).toString(2);
        } catch (Exception ignored) {
            // not JSON: logged unchanged
        }
        out(Log.DEBUG, null, shown);
    }

    public static void logJson(String text) {
        json(text);
    }
}
