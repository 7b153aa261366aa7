/*
 * One shared instance uses the downloading flag to block parallel downloads. downApkFile sets the
 * flag before starting, and both callbacks clear it, so a call made while a download runs is
 * ignored. On success the saved path is stored, and the installer starts if PhoneHelper reports
 * that the file can be installed.
 */
package com.raldazo.icartoon.utils;

import android.text.TextUtils;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.UpdateVersionBean;

import java.io.File;

/**
 * Downloads a new version's apk and starts its installation. The file is remembered under
 * "SAVE_DOWN_APKactive" + version code, where the settings screens look for it.
 */
public class UpdateCheck {

    private static UpdateCheck instance;
    private boolean downloading;

    public static synchronized UpdateCheck getInstance() {
        if (instance == null) {
            instance = new UpdateCheck();
        }
        return instance;
    }

    public void downApkFile(final UpdateVersionBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.ApkPathNew) || downloading) {
            return;
        }
        downloading = true;
        PhoneHelper.getInstance().show(R.string.msg_downloading);
        String url = bean.ApkPathNew;
        // The file name is the url's last path segment, so ".../app-2.1.apk" gives "app-2.1.apk".
        // A segment that does not end in ".apk" is replaced by the version code plus ".apk", so a
        // version code of 42 gives "42.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        CanOkHttp.getInstance().startDownload(url, new CanSimpleCallBack() {
            @Override
            public void onFileSuccess(int code, String fileUrl, String filePath) {
                downloading = false;
                PreferenceUtil.putString("SAVE_DOWN_APKactive" + bean.VersionCode, filePath, App.getInstance());
                // A nonzero result counts as installable. With zero the path is still stored, so
                // the file can be found later.
                if (PhoneHelper.getInstance().isApkCanInstall(App.getInstance(), filePath) != 0) {
                    PhoneHelper.getInstance().install(new File(filePath));
                }
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                // Clearing the flag here lets a later call retry after a network error.
                downloading = false;
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        }, name.endsWith(".apk") ? name : bean.VersionCode + ".apk");
    }
}
