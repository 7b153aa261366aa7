/*
 * Switches the status bar to dark or light icons through the platform visibility flag on API 23
 * and above.
 */
package com.raldazo.novel.view.statusbar.impi;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.raldazo.novel.view.statusbar.IStatusBar;

/**
 * Dark status bar icons through the platform flag of Android 6.0 and later; false before that.
 */
public class AndroidMStatusBar implements IStatusBar {
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // Returns false when the flag does not exist or there is no window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || window == null) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other visibility flags are kept; setting
        // the bit gives dark icons.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
