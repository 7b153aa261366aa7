/*
 * A single, lazily created instance reports the screen size. Each getter asks the display again,
 * so width and height follow rotation instead of being cached.
 */
package com.raldazo.icartoon.utils.screen;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.raldazo.icartoon.App;

/**
 * The screen size in pixels layouts are computed from: the whole display, in the current
 * orientation.
 */
public class AutoLayoutConifg {

    private static AutoLayoutConifg instance;

    public static synchronized AutoLayoutConifg getInstance() {
        if (instance == null) {
            instance = new AutoLayoutConifg();
        }
        return instance;
    }

    /**
     * The real size includes the areas under the status and navigation bars.
     */
    private Point size() {
        Point p = new Point();
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(p);
        }
        // If the window service is missing or reports no size, the resources' display metrics are
        // used instead.
        if (p.x <= 0 || p.y <= 0) {
            p.set(App.getInstance().getResources().getDisplayMetrics().widthPixels, App.getInstance().getResources().getDisplayMetrics().heightPixels);
        }
        return p;
    }

    public int getScreenWidth() {
        return size().x;
    }

    public int getScreenHeight() {
        return size().y;
    }
}
