/*
 * Finds which IStatusBar way works on the device and remembers it in a static mode.
 * initStatusBarMode probes on the first call, trying the MIUI, Flyme and Android M ways in that
 * order and keeping the first that reports success. Later init calls reuse the stored mode.
 * setLightMode and setStatusBarReadMode apply a given or stored mode without probing.
 */
package com.raldazo.novel.view.statusbar;

import android.app.Activity;
import android.os.Build;

import com.raldazo.novel.view.statusbar.impi.AndroidMStatusBar;
import com.raldazo.novel.view.statusbar.impi.FlymeStatusBar;
import com.raldazo.novel.view.statusbar.impi.MIUIStatusBar;

public class StatusBarFontHelper {
  public static final int OTHER = -1;
  public static final int MIUI = 1;
  public static final int FLYME = 2;
  public static final int ANDROID_M = 3;
  /**
   * 0 means not probed yet; OTHER means probed and nothing worked, so later init calls skip
   * probing.
   */
  private static int statusBarMode = 0;

  public static int getStatusBarMode() {
    return statusBarMode;
  }

  public static boolean isStatusM(){
    return statusBarMode==ANDROID_M;
  }
  public static void initStatusBarMode(Activity activity, boolean dark) {
    try {
      if(statusBarMode == 0) {
        statusBarMode = setStatusBarMode(activity, dark);
      }else{
        setStatusBarMode(activity, statusBarMode, dark);
      }
    } catch (Throwable ignored) {
      ignored.printStackTrace();
    }
  }
  public static int setStatusBarMode(Activity activity, boolean dark) {
    // This local shadows the static field, so this public overload returns the detected mode
    // without storing it.
    int statusBarMode = OTHER;
    try {
      // Below KitKat nothing is tried and OTHER is returned. On a device without MIUI, for
      // example, the MIUI call returns false and Flyme is tried next.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        IStatusBar miuiStatusBar = new MIUIStatusBar();
        if (miuiStatusBar.setStatusBarLightMode(activity, dark)) {
          statusBarMode= MIUI;
        } else {
          IStatusBar flymeStatusBar = new FlymeStatusBar();
          if (flymeStatusBar.setStatusBarLightMode(activity, dark)) {
            statusBarMode=FLYME;
          } else {
            IStatusBar androidMStatusBar = new AndroidMStatusBar();
            if (androidMStatusBar.setStatusBarLightMode(activity, dark)) {
              statusBarMode=ANDROID_M;
            }
          }
        }
      }
    } catch (Throwable ignored) {
      ignored.printStackTrace();
      // A throw returns 0, so initStatusBarMode stores 0 and probes again on its next call.
      statusBarMode=0;
    }
    return statusBarMode;
  }
  /**
   * Always asks for dark mode with the given mode.
   */
  public static void setLightMode(Activity activity, int statusBarMode ){
    setStatusBarMode(activity,statusBarMode,true);
  }
  /**
   * OTHER or 0 matches no branch and changes nothing.
   */
  private static void setStatusBarMode(Activity activity,int statusBarMode, boolean dark){
    if(statusBarMode==MIUI){
      IStatusBar miuiStatusBar = new MIUIStatusBar();
      miuiStatusBar.setStatusBarLightMode(activity, dark);
    }else if(statusBarMode==FLYME){
        IStatusBar flymeStatusBar = new FlymeStatusBar();
        flymeStatusBar.setStatusBarLightMode(activity, dark);
    }else if(statusBarMode==ANDROID_M){
      IStatusBar androidMStatusBar = new AndroidMStatusBar();
      androidMStatusBar.setStatusBarLightMode(activity, dark);
    }
  }
  /**
   * Reads the static mode set by initStatusBarMode and handles only MIUI and Flyme. MIUI uses the
   * variant that leaves the system UI visibility flags alone.
   */
  public static void setStatusBarReadMode(Activity activity, boolean dark) {
      if (statusBarMode==MIUI){
        MIUIStatusBar miuiStatusBar = new MIUIStatusBar();
        miuiStatusBar.setStatusBarLightReadMode( activity,  dark);
      } else if (statusBarMode==FLYME){
        IStatusBar flymeStatusBar = new FlymeStatusBar();
        flymeStatusBar.setStatusBarLightMode(activity,  dark);
      }
  }
}
