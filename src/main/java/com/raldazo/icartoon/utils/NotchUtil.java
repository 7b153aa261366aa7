/*
 * Detects a display notch through three device-specific checks, and hasNotch is true when any one
 * reports a notch. Two checks look up vendor classes by reflection, and any lookup failure counts
 * as no notch.
 */
package com.raldazo.icartoon.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * description : ${刘海屏判断}
 */

public class NotchUtil {

    public static boolean hasNotch(Context c) {
        return hasNotchInVivo(c) || hasNotchInOppo(c) || hasNotchInHuawei(c);
    }

    /**
     * vivo
     * method:
     * android.util.FtFeature#isFeatureSupport(int vivoFt)
     * FtFeature.FT_NOTCH
     */
    public static boolean hasNotchInVivo(Context c) {
        boolean ret = false;
        try {
            ClassLoader cl = c.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method[] get = FtFeature.getDeclaredMethods();
            if (get == null) return ret;
            // Finds the first declared method whose name matches ignoring case, calls it
            // statically with ftNotch, and stops.
            for (int i = 0; i < get.length; i++) {
                Method method = get[i];
                if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                    int ftNotch = 0x00000020;
                    ret = (boolean) method.invoke(FtFeature, ftNotch);
                    break;
                }
            }
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * oppo
     */
    public static boolean hasNotchInOppo(Context c) {
        // A plain system-feature flag, so no reflection is needed.
        return c.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * method:
     * HwNotchSizeUtil#hasNotchInScreen()
     */
    public static boolean hasNotchInHuawei(Context c) {
        boolean ret = false;
        try {
            ClassLoader cl = c.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the class object passed as the receiver is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {

        }

        return ret;
    }

}
