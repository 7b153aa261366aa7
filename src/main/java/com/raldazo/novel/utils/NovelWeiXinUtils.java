/*
 * Reports whether a package with one fixed name is installed, by scanning the full list from the
 * activity's PackageManager.
 */
package com.raldazo.novel.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class NovelWeiXinUtils {


    //判断是否含有微信
    public static boolean hasWeixin(Activity activity) {

        boolean isAvailable = false;
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (packageInfoList != null) {
            // The loop keeps scanning after a match; a null or empty list gives false.
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }

}
