/*
 * Switches dark status bar mode through MIUI's window extra flags, reached by reflection. The flag
 * value is read from MiuiWindowManager$LayoutParams and applied with the window's setExtraFlags.
 * The IStatusBar method also sets standard system UI flags on Android M and later, while the
 * read-mode variant sets only the extra flag.
 */
package com.raldazo.novel.view.statusbar.impi;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.raldazo.novel.view.statusbar.IStatusBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MIUIStatusBar implements IStatusBar {
  @Override
  public boolean setStatusBarLightMode(Activity activity, boolean dark) {
    boolean result = false;
    Window window = activity.getWindow();
    if (window != null) {
      Class clazz = window.getClass();
      try {
        int darkModeFlag = 0;
        // This throws on builds without the class, field or method; the catch then leaves result
        // false, which lets the helper's probing move on to the next way.
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        if (dark) {
          // setExtraFlags takes a value and a mask. Passing the flag as both sets it, while 0 with
          // the flag as mask clears only that bit.
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
        } else {
          extraFlagField.invoke(window, 0, darkModeFlag);
        }
        // Set before the M block, so success depends only on the MIUI call.
        result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
          if (dark) {
            // setSystemUiVisibility replaces the whole flag set, so any other visibility flags on
            // the decor view are dropped.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置白色
          } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置黑色
          }
        }
      } catch (Exception e) {
      }
    }
    return result;
  }
  /**
   * Same extra flag handling as setStatusBarLightMode, but it leaves the decor view's visibility
   * flags untouched and prints failures.
   */
  public boolean setStatusBarLightReadMode(Activity activity, boolean dark) {
    boolean result = false;
    Window window = activity.getWindow();
    if (window != null) {
      Class clazz = window.getClass();
      try {
        int darkModeFlag = 0;
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        if (dark) {
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
        } else {
          extraFlagField.invoke(window, 0, darkModeFlag);
        }
        result = true;
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    return result;
  }
}
