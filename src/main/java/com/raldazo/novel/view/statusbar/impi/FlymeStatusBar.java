/*
 * Switches dark status bar icons through Flyme's extra fields on WindowManager.LayoutParams, which
 * are reached by reflection.
 */
package com.raldazo.novel.view.statusbar.impi;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.raldazo.novel.view.statusbar.IStatusBar;

import java.lang.reflect.Field;

public class FlymeStatusBar implements IStatusBar{
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (null != window) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null receiver, while meizuFlags is read
                // from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears just that bit and keeps the other bits of meizuFlags.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the attributes back applies the change. Any reflection failure, such as
                // the fields not existing, is swallowed and leaves result false.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
}
