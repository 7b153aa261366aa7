/*
 * Reports whether one messaging app is installed by scanning the installed package list for its
 * fixed package name. Returns false when the list is null or the name is absent.
 */
package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 微信
 */
public class WeiXinUtils {

    public static boolean hasWeixin(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // Flag 0 requests basic package info, which is enough to read each package name.
        List<PackageInfo> info = pm.getInstalledPackages(0);
        boolean installed = false;
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                String pn = info.get(i).packageName;
                if (pn.equals("com.tencent.mm")) { //微信的包名
                    installed = true;
                }
            }
        }
        return installed;
    }
}
