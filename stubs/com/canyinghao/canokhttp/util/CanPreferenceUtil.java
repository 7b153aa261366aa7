// Stand-in for the CanOkHttp library (not served on Maven Central): the library's own SharedPreferences file,
// where DownloadManager records finished downloads.
package com.canyinghao.canokhttp.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class CanPreferenceUtil {
    private CanPreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CanOkHttp", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }
}
