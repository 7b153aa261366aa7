/*
 * Every getter and putter looks up the default preferences again through sp, so callers may pass
 * any context. Each putter opens its own editor and stores one key, so several puts are separate
 * apply calls, not one batch.
 */
package com.raldazo.icartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings in its default shared preferences. Writes are applied asynchronously.
 */
public class PreferenceUtil {

    private static SharedPreferences sp(Context context) {
        // The application context is used so every caller reads the same default file, whatever
        // context it passes in.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // A caller that needs several keys written together can take this editor, set them all,
        // then call apply or commit itself.
        return sp(context).edit();
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        getEditor(context).putString(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        getEditor(context).putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue, Context context) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(String key, long value, Context context) {
        getEditor(context).putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getEditor(context).putBoolean(key, value).apply();
    }

    /**
     * The stored set of ad show records (a copy: the stored set must not be changed in place).
     */
    public static Set<String> getAdvShowTime(Context context) {
        // When the key is absent, the empty default set is copied, so callers always get a set
        // they can change and never null.
        return new HashSet<>(sp(context).getStringSet("ADV_SHOW_TIME", new HashSet<String>()));
    }

    public static void putAdvShowTime(Context context, Set<String> set) {
        // The given set replaces the stored one whole; callers change the copy from getAdvShowTime
        // and pass it back here.
        getEditor(context).putStringSet("ADV_SHOW_TIME", set).apply();
    }
}
