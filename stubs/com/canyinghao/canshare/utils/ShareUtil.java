// Stand-in for the canyinghao CanShare library (not served on Maven Central): whether the QQ / WeChat
// apps are installed, from the package manager.
package com.canyinghao.canshare.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ShareUtil {
    private ShareUtil() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }
}
