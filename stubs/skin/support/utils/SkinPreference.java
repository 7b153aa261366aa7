// Stand-in for the Android-skin-support library (not served on Maven Central): the skin settings kept in
// SharedPreferences (current skin, its strategy, night mode). put/set calls gather in an editor until commitEditor().
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE = "skin_support_pref", NAME = "skin-name", STRATEGY = "skin-strategy", NIGHT = "skin-night";
    private static volatile SkinPreference instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        synchronized (SkinPreference.class) {
            if (instance == null) instance = new SkinPreference(context);
        }
    }

    public static SkinPreference getInstance() {
        if (instance == null) throw new IllegalStateException("SkinCompatManager.withoutActivity was not called");
        return instance;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public boolean isNight() {
        return prefs.getBoolean(NIGHT, false);
    }

    public SkinPreference putNight(boolean night) {
        edit().putBoolean(NIGHT, night);
        return this;
    }

    public String getSkinName() {
        return prefs.getString(NAME, "");
    }

    public SkinPreference setSkinName(String skinName) {
        edit().putString(NAME, skinName);
        return this;
    }

    public int getSkinStrategy() {
        return prefs.getInt(STRATEGY, -1);
    }

    public SkinPreference setSkinStrategy(int strategy) {
        edit().putInt(STRATEGY, strategy);
        return this;
    }

    public synchronized void commitEditor() {
        if (editor != null) editor.apply();
        editor = null;
    }
}
