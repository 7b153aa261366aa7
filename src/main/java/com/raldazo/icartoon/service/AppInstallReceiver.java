/*
 * On a package-added broadcast, takes the package name from the intent data, reports an install
 * conversion for the first ad whose APK package matches, and marks every downloaded game with that
 * package as installed, saving each one.
 */
package com.raldazo.icartoon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;

import java.util.List;

/**
 * Hears apps being installed: an app downloaded from an ad reports its install conversion, and a
 * downloaded game is marked installed.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a broadcast with no data URI, are ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // For a "package:" URI, the scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        App app = App.getInstance();
        List<ThirdPartyAdvBean> ads = app.getThirdPartyAdvBeans();
        if (ads != null) {
            for (ThirdPartyAdvBean bean : ads) {
                if (bean != null && packageName.equals(bean.apkPackageName)) {
                    AdvUpHelper.getInstance().reportLinkReportConversionInstalled(bean.link_report_conversion);
                    // Only the first matching ad is reported.
                    break;
                }
            }
        }
        for (GameDownLoadBean game : app.downLoadBeanMap.values()) {
            // Games already marked installed are skipped, so repeated broadcasts do not save
            // again; every matching game is updated, not only the first.
            if (packageName.equals(game.packageName) && !game.isAppInstalled) {
                game.isAppInstalled = true;
                DBHelper.updateItem(game, true);
            }
        }
    }
}
