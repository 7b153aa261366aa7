/*
 * Checks a server endpoint for a newer app version. When the reported VersionCode is higher than
 * the installed one, it either sends the user to an installed app market or downloads the APK and
 * offers to install it, all through one update dialog. getVersionInfo starts the flow, and
 * dealWithData picks market or download by DownWay. downApkByNet then uses NetWork and the current
 * net type to download now or to leave the download to the dialog button, while downApkFile reuses
 * or fetches the APK before showing the dialog. Fields set along the way (pkgName, isHttpUrl,
 * isApkDownByBtn, downFilePath) carry the chosen route to the dialog's button handler, so they
 * must be set before showUpdateDialog runs.
 */
package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.AppCallBack;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UpdateVersionBean;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.view.dialog.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 版本升级
 */
public class UpdateVersionManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static UpdateVersionManager instance;
    private UpdateDialog updateDialog;
    private String pkgName;
    /**
     * Maps channel names from Utils.getUmengChannel to market app package names. It is static and
     * is filled when the instance is first created.
     */
    private static Map<String, String> mChannels = new HashMap<>();
    /**
     * Set once a check response arrives, or on a failure whose requestType is not 2. After that,
     * getVersionInfo does nothing for the life of this instance.
     */
    private boolean isUsed;
    /**
     * isApkDownByBtn makes the dialog button enqueue the download, isHttpUrl makes it open a
     * market instead of installing the local file, and isApkDowning stops downApkFile from
     * starting a second download.
     */
    private boolean isApkDownByBtn, isHttpUrl, isApkDowning;
    /**
     * Local APK path that the dialog's install branch hands to the package installer; set only
     * after isApkCanInstall returns a nonzero result.
     */
    private String downFilePath;
    /**
     * Last UpWay reported by the server, read by dismissDialog to decide whether an outside
     * dismissal is allowed.
     */
    private int UpWay;

    private UpdateVersionManager() {
    }

    /**
     * Creates the instance and fills the channel map together, so the map is ready before any
     * check runs.
     */
    public static UpdateVersionManager getInstance() {
        if (instance == null) {
            instance = new UpdateVersionManager();
            addChannles();
        }
        return instance;
    }

    /**
     * A second call re-puts the same keys and values, which leaves the map unchanged.
     */
    public static void addChannles() {
        mChannels.put("qihoo", "com.qihoo.appstore");//360
        mChannels.put("tencent", "com.tencent.android.qqdownloader");//应用宝
        mChannels.put("baidu", "com.baidu.appsearch");//百度
        mChannels.put("wandoujia", "com.wandoujia.phoenix2");//豌豆荚
        mChannels.put("xiaomi", "com.xiaomi.market");//小米
        mChannels.put("huawei", "com.huawei.appmarket");//华为
        mChannels.put("lenovo", "com.lenovo.leos.appstore");//联想
        mChannels.put("oppo", "com.oppo.market");//oppo
        mChannels.put("meizu", "com.meizu.mstore");//meizu
        mChannels.put("pp", "com.pp.assistant");//pp助手
        mChannels.put("anzhi", "com.hiapk.marketpho");//安智
        mChannels.put("smartisan", "com.smartisanos.appstore");//smartisan
        mChannels.put("coolapk", "com.coolapk.market");//coolapk
    }

    /**
     * Resets the per-check routing flags, then sends the installed version name and code, app key
     * and channel. The response callback drives the rest of the flow.
     */
    public void getVersionInfo(final Activity context) {
        if (isUsed) {
            return;
        }
        isHttpUrl = false;
        isApkDownByBtn = false;
        isApkDowning = false;
        pkgName = "";
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("GetIsUpgrade"))
                .add("Versions", PhoneHelper.getInstance().getVersion())
                .add("VersionCode", String.valueOf(PhoneHelper.getInstance().getVersionCode()))
                .add("AppKey", Constants.APP_UPDATE_KEY)
                .add("UpChannels", Utils.getUmengChannel(context))
                .setCacheType(0)
                .setTag(context)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Marked used before parsing, so even a malformed reply stops further checks.
                isUsed = true;
                ResultBean resultBean = Utils.getResultBean(response.toString());
                try {
                    // Only the first entry of the data array counts; a null or empty list means no
                    // update.
                    List<UpdateVersionBean> beans = com.alibaba.fastjson.JSON.parseArray(resultBean.data, UpdateVersionBean.class);
                    if(beans != null && beans.size() >= 1){
                        UpdateVersionBean updateVersionBean = beans.get(0);
                        if (updateVersionBean == null) {
                            return;
                        }
                        UpWay = updateVersionBean.UpWay;
                        // Example: installed code 10 and server code 12 proceeds. Equal or lower
                        // codes stop here, though UpWay has already been recorded.
                        if (PhoneHelper.getInstance().getVersionCode() < updateVersionBean.VersionCode) {
                            dealWithData(context, updateVersionBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestType, int errorType, String error) {
                // A failure with requestType 2 leaves isUsed false so a later call can retry; any
                // other failure blocks retries.
                if (requestType != 2) {
                    isUsed = true;
                }
            }
        });
    }

    /**
     * DownWay 0 goes straight to the download path. DownWay 1 prefers the market matching the
     * build channel if that market is installed. Any other value does nothing.
     */
    private void dealWithData(Activity context, UpdateVersionBean updateVersionBean) {
        if (updateVersionBean.DownWay == 0) {//apk 下载
            downApkByNet(context, updateVersionBean);
        } else if (1 == updateVersionBean.DownWay) {//应用市场
            String umengChannel = Utils.getUmengChannel(context);
            if (mChannels.containsKey(umengChannel)) {
                String channelPkg = mChannels.get(umengChannel);
                List<MarketPkgBean> markets = PhoneHelper.getInstance().getInstallAppMarkets(context);
                if (markets != null) {
                    for (int i = 0; i < markets.size(); i++) {
                        MarketPkgBean marketPkgBean = markets.get(i);
                        if (marketPkgBean.pkgName.equals(channelPkg)) {
                            pkgName = marketPkgBean.pkgName;
                            break;
                        }
                    }
                }
            }
            // pkgName stays empty when the channel is not in the map or its market is not
            // installed, so the update falls back to the APK download path.
            if (TextUtils.isEmpty(pkgName)) {
                downApkByNet(context, updateVersionBean);
            } else {
                showUpdateDialog(context, updateVersionBean);
            }
        }
    }

    /**
     * NetWork 0 downloads on any connection, 1 only when net type is 1, and 2 only when net type
     * is above 1. Otherwise the dialog is shown with isApkDownByBtn set, so the user starts the
     * download. Example: NetWork 2 with net type 1 shows the dialog.
     */
    private void downApkByNet(Activity context, UpdateVersionBean updateVersionBean) {
        if (updateVersionBean.NetWork == 0) {
            downApkFile(context, updateVersionBean);
        } else {
            int netType = PhoneHelper.getInstance().getNetType();
            if (1 == updateVersionBean.NetWork && 1 == netType) {
                downApkFile(context, updateVersionBean);
            } else if (2 == updateVersionBean.NetWork && netType > 1) {
                downApkFile(context, updateVersionBean);
            } else {
                isApkDownByBtn = true;
                showUpdateDialog(context, updateVersionBean);
            }
        }
    }

    /**
     * Clears the reference only after dismissing a visible dialog; a dialog that is not showing
     * gets replaced on the next showUpdateDialog anyway.
     */
    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Builds a new dialog only when none is currently showing, so repeated calls leave a visible
     * dialog as it is.
     */
    private void showUpdateDialog(final Activity context, final UpdateVersionBean updateVersionBean) {
        if (context == null || context.isFinishing()) {
            return;
        }
        String msg = updateVersionBean.UpNotes;
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.msg_update_desc);
        }
        if (updateDialog == null || !updateDialog.isShowing()) {
            Activity reactivity = context;
            AppCallBack appCallBack;
            Activity topActivity;
            // Prefers the app's current top activity, if it is alive, so the dialog attaches to
            // the screen in front rather than to the one that started the check.
            if (App.getInstance() != null && (appCallBack = App.getInstance().getAppCallBack()) != null
                    && (topActivity = appCallBack.getTopActivity()) != null && !topActivity.isFinishing()) {
                reactivity = topActivity;
            }
            updateDialog = new UpdateDialog(reactivity);
            updateDialog.setVersion(updateVersionBean.versions, PhoneHelper.getInstance().getVersion());
            // falls back to the plain text if the HTML can't be parsed
            CharSequence message = msg;
            try {
                message = Html.fromHtml(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateDialog.setMessage(message);
            updateDialog.setPositiveButton(R.string.update_immediately, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UpWay 4 and above keep the dialog open after the button is pressed.
                    if (updateVersionBean.UpWay < 4) {
                        dismissUpdateDialog();
                    }
                    // The button follows the route fixed earlier. A market is opened via pkgName,
                    // or via openInstallUpdate when isHttpUrl is set. A download is enqueued when
                    // isApkDownByBtn is set. Otherwise the file at downFilePath is installed.
                    if (!TextUtils.isEmpty(pkgName)) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage(pkgName);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // If the chosen market cannot be opened, a web page for this package
                            // is opened instead.
                            PhoneHelper.getInstance().openWeb("https://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());
                        }
                    } else if (isHttpUrl) {
                        openInstallUpdate(context);
                    } else if (isApkDownByBtn) {
                        String dir = Utils.getDownLoadDir(context);
                        DownloadManager.Request request = new DownloadManager.Request(updateVersionBean.ApkPathNew, dir);
                        App.getInstance().getDownloadManager().enqueue(request, null);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.setAction(Intent.ACTION_VIEW);
                            // Uses the application context with NEW_TASK and grants read and write
                            // on the file URI so the installer can open the APK. Any failure falls
                            // back to openInstallUpdate.
                            intent.setDataAndType(PhoneHelper.getInstance().getFileUri(new File(downFilePath)), "application/vnd.android.package-archive");
                            App.getInstance().getApplicationContext().startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            openInstallUpdate(context);
                        }
                    }
                }
            });
            // UpWay 0 gives an ignore button that closes the dialog. UpWay 1 and above turn it
            // into a feedback button, and only 1 adds a close icon, so from 2 up the dialog has no
            // close control of its own.
            if (updateVersionBean.UpWay >= 1) {
                updateDialog.setNegativeButtonText(R.string.update_feedback_advice);
                if (updateVersionBean.UpWay == 1) {
                    updateDialog.setImageCancelVisibility(true);
                    updateDialog.setImageCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissUpdateDialog();
                        }
                    });
                }
            } else {
                updateDialog.setNegativeButtonText(R.string.update_ignore);
            }
            updateDialog.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateVersionBean.UpWay >= 1) {
                        // Passes DownWay to the feedback screen under the intent_goto extra.
                        Utils.startActivity(v, context, new Intent(context, UserFeedBackActivity.class).putExtra("intent_goto", updateVersionBean.DownWay));
                    } else {
                        dismissUpdateDialog();
                    }
                }
            });
        }
        // Also re-shows an existing dialog that is not currently showing, not only a newly built
        // one.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.showManager();
        }
    }

    /**
     * Static, so it works without the instance. Opens the first installed market found, or a web
     * page when none is installed. Any error is caught and only printed.
     */
    public static void openInstallUpdate(Context context) {
        try {
            List<MarketPkgBean> markets = PhoneHelper.getInstance().getInstallAppMarkets(context);
            if (markets != null && !markets.isEmpty()) {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MarketPkgBean pkg = markets.get(0);
                intent.setPackage(pkg.pkgName);
                context.startActivity(intent);
            } else {
                PhoneHelper.getInstance().openWeb("https://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an APK already downloaded and recorded in preferences under its URL; otherwise
     * downloads it. isApkDowning blocks overlapping calls until the download succeeds or fails.
     */
    private void downApkFile(final Activity activity, final UpdateVersionBean data) {
        if (isApkDowning) {
            return;
        }
        final String url = data.ApkPathNew;
        if(TextUtils.isEmpty(url)){
            return;
        }
        String filePath = PreferenceUtil.getString(url, "", activity.getApplicationContext());
        // When the cached file exists, no new download starts. An isApkCanInstall result of 0
        // shows nothing. A nonzero result shows the dialog, and 1 sends the button to a market.
        if (new File(filePath).exists()) {
            int apkCanInstall = PhoneHelper.getInstance().isApkCanInstall(activity, filePath);
            if (apkCanInstall != 0) {
                isHttpUrl = apkCanInstall == 1;
                downFilePath = filePath;
                showUpdateDialog(activity, data);
            }
            return;
        }
        // Example: a URL ending in "/app-release.apk" keeps that name. One ending in
        // "/download?id=5" becomes VersionCode plus ".apk", such as "12.apk".
        String[] s = url.split("/");
        String fileName = data.VersionCode + ".apk";
        if (s.length > 0) {
            String netFileName = s[s.length - 1];
            if (!TextUtils.isEmpty(netFileName) && netFileName.endsWith(".apk")) {
                fileName = netFileName;
            }
        }
        isApkDowning = true;
        CanOkHttp.getInstance().setTag(activity).startDownload(url, new CanSimpleCallBack() {
            @Override
            public void onFileSuccess(int what, String fileUrl, String filePath) {
                isApkDowning = false;
                File file = new File(filePath);
                int apkCanInstall = PhoneHelper.getInstance().isApkCanInstall(activity, filePath);
                // Files under /data/data get chmod 644 so the external installer can read them. If
                // chmod cannot be started, a result of 2 drops to 1 so the button opens a market
                // instead.
                if (filePath.startsWith("/data/data")) {
                    try {
                        ProcessBuilder builder = new ProcessBuilder("chmod", "644", filePath);
                        Process process = builder.start();
                        try {
                            process.waitFor();
                        } catch (InterruptedException ie) {
                            // Restores the interrupt flag so callers further up can still see the
                            // interruption.
                            Thread.currentThread().interrupt();
                        } finally {
                            process.destroy();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (apkCanInstall == 2) {
                            apkCanInstall = 1;
                        }
                    }
                }
                // The path is saved in preferences only for a usable file, so the next check
                // reuses it instead of downloading again.
                if (file.exists() && apkCanInstall != 0) {
                    isHttpUrl = apkCanInstall == 1;
                    downFilePath = filePath;
                    PreferenceUtil.putString(url, filePath, activity.getApplicationContext());
                    showUpdateDialog(activity, data);
                }
            }

            @Override
            public void onProgress(long currentLength, long totalLength, boolean isDownloading) {

            }

            @Override
            public void onFailure(int requestType, int errorType, String error) {
                // Clearing the flag lets a later check start the download again.
                isApkDowning = false;
            }
        }, fileName);

    }

    /**
     * Meant for outside callers: UpWay 2 or lower allows closing the dialog, while higher values
     * keep it on screen.
     */
    public void dismissDialog() {
        if (UpWay <= 2) {
            dismissUpdateDialog();
        }
    }
}
