package com.raldazo.icartoon.utils.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: every screen is laid out for a design width of 360 dp, whatever the device
 * density, by setting the activity's density from the screen width. The font scale the user chose
 * is kept.
 */
public class ScreenAdaptUtil {

    private static final float DESIGN_WIDTH_DP = 360f;
    private static float systemDensity, systemScaledDensity;
    private static float densityRatio = 1f;

    public static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        if (systemDensity == 0) {
            systemDensity = appMetrics.density;
            systemScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        systemScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        int width = Math.min(appMetrics.widthPixels, appMetrics.heightPixels);
        float density = width / DESIGN_WIDTH_DP;
        float scaledDensity = density * (systemScaledDensity / systemDensity);
        int dpi = (int) (160 * density);
        densityRatio = density / systemDensity;
        appMetrics.density = density;
        appMetrics.scaledDensity = scaledDensity;
        appMetrics.densityDpi = dpi;
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = dpi;
    }

    /** Adapted density over the device's own density (1 before any screen was adapted). */
    public static float getDensityRatio() {
        return densityRatio;
    }
}
