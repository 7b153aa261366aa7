// Stand-in for the Android-skin-support library (not served on Maven Central): the skin manager.
// Skins load through registered strategies (the project's SkinCustomSDcardLoader reads a skin package
// file); after a load every live activity's SkinCompatSupportable views get applySkin(). Layout
// inflation is not intercepted: widgets are the plain views, so inflaters are accepted and not consulted.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /** A way of turning a skin name into skin resources; runs off the main thread. */
    public interface SkinLoaderStrategy {
        /** Loads the skin into SkinCompatResources; returns the skin name, or null when it cannot be loaded. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private static volatile SkinCompatManager instance;
    private final Context appContext;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean statusBarColorEnable = true, windowBackgroundEnable = true;

    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
        SkinPreference.init(appContext);
        SkinCompatResources.init(appContext);
    }

    public static SkinCompatManager getInstance() {
        if (instance == null) throw new IllegalStateException("SkinCompatManager.withoutActivity was not called");
        return instance;
    }

    /** Sets the manager up for the application and follows its activities to re-skin them. */
    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            if (instance == null) instance = new SkinCompatManager(application);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { instance.activities.add(new WeakReference<>(a)); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                for (int i = instance.activities.size() - 1; i >= 0; i--) {
                    Activity x = instance.activities.get(i).get();
                    if (x == null || x == a) instance.activities.remove(i);
                }
            }
        });
        return instance;
    }

    /** Registers a strategy; the skin saved in SkinPreference is reloaded once its strategy is known. */
    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        String saved = SkinPreference.getInstance().getSkinName();
        if (!saved.isEmpty() && SkinPreference.getInstance().getSkinStrategy() == strategy.getType()
                && !SkinCompatResources.hasSkin()) {
            loadSkin(saved, null, strategy.getType());
        }
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        statusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        windowBackgroundEnable = enable;
        return this;
    }

    public void loadSkin(String skinName, int strategy) {
        loadSkin(skinName, null, strategy);
    }

    /** Loads the skin on a worker thread; the listener hears onStart, then onSuccess or onFailed, on the main thread. */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        if (listener != null) listener.onStart();
        final SkinLoaderStrategy loader = strategies.get(strategy);
        new Thread(() -> {
            String loaded = null;
            Throwable error = null;
            try {
                if (loader != null) loaded = loader.loadSkinInBackground(appContext, skinName);
            } catch (Throwable e) {
                error = e;
            }
            final String result = loaded;
            final String why = loader == null ? "no skin loader strategy " + strategy
                    : error != null ? String.valueOf(error) : "skin " + skinName + " could not be loaded";
            main.post(() -> {
                if (result != null) {
                    SkinPreference.getInstance().setSkinName(result).setSkinStrategy(strategy).commitEditor();
                    notifyUpdateSkin();
                    if (listener != null) listener.onSuccess();
                } else {
                    if (listener != null) listener.onFailed(why);
                }
            });
        }, "skin-loader").start();
    }

    /** Drops the loaded skin and shows the app's own resources again. */
    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        SkinPreference.getInstance().setSkinName("").setSkinStrategy(SKIN_LOADER_STRATEGY_NONE).commitEditor();
        notifyUpdateSkin();
    }

    private void notifyUpdateSkin() {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity a = ref.get();
            if (a == null || a.getWindow() == null) continue;
            if (statusBarColorEnable && android.os.Build.VERSION.SDK_INT >= 21) {
                int id = themeResource(a, android.R.attr.statusBarColor);
                if (id != 0) a.getWindow().setStatusBarColor(SkinCompatResources.getInstance().getColor(id));
            }
            if (windowBackgroundEnable) {
                int id = themeResource(a, android.R.attr.windowBackground);
                if (id != 0) a.getWindow().setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(a, id));
            }
            applySkin(a.getWindow().getDecorView());
        }
    }

    private static int themeResource(Activity a, int attr) {
        TypedArray t = a.obtainStyledAttributes(new int[]{attr});
        try {
            return t.getResourceId(0, 0);
        } finally {
            t.recycle();
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) ((SkinCompatSupportable) view).applySkin();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applySkin(group.getChildAt(i));
        }
    }
}
