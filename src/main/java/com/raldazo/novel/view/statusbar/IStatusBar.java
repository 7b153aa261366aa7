/*
 * Contract for one way of switching status bar icons between light and dark mode, returning
 * whether that way applied on this device.
 */
package com.raldazo.novel.view.statusbar;

import android.app.Activity;

public interface IStatusBar {
     boolean setStatusBarLightMode(Activity activity, boolean dark) ;
}
