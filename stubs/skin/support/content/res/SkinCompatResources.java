// Stand-in for the Android-skin-support library (not served on Maven Central): resources of the loaded skin.
// A resource is looked up in the skin package by the app resource's type and entry name; without a skin,
// or when the skin lacks the entry, the app's own resource is used.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SkinCompatResources {
    private static volatile SkinCompatResources instance;
    private final Context appContext;
    private volatile Resources skinResources;
    private volatile String skinPackage;

    private SkinCompatResources(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        synchronized (SkinCompatResources.class) {
            if (instance == null) instance = new SkinCompatResources(context);
        }
    }

    public static SkinCompatResources getInstance() {
        if (instance == null) throw new IllegalStateException("SkinCompatManager.withoutActivity was not called");
        return instance;
    }

    /** Makes the given resources of the skin package the ones to look in. */
    public void setupSkin(Resources resources, String packageName) {
        skinPackage = packageName;
        skinResources = resources;
    }

    public void reset() {
        skinResources = null;
        skinPackage = null;
    }

    /** True once a skin package is loaded (false before the manager is set up). */
    public static boolean hasSkin() {
        return instance != null && instance.skinResources != null;
    }

    private int skinId(int resId) {
        Resources skin = skinResources;
        if (skin == null) return 0;
        Resources app = appContext.getResources();
        try {
            return skin.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackage);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColor(id) : ContextCompat.getColor(appContext, resId);
    }

    @SuppressWarnings("deprecation")
    public Drawable getDrawable(Context context, int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDrawable(id) : ContextCompat.getDrawable(context, resId);
    }
}
