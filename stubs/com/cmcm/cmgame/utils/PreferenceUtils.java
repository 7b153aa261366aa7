// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the SDK's SharedPreferences
// (needs CmGameSdk.initCmGameSdk first).
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.cmgame.CmGameSdk;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        Context c = CmGameSdk.INSTANCE.getAppContext();
        if (c == null) throw new IllegalStateException("CmGameSdk.initCmGameSdk was not called");
        return c.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
