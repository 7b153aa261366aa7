/*
 * PhoneHelper is a lazily created singleton; its methods resolve the application context through
 * App.getInstance() on every call, except those that take a Context argument. Toasts go through
 * one shared Toast field and always run on the main thread, either directly or posted through a
 * main-looper Handler. The network checks share activeNetwork and the version getters share
 * packageInfo. gotoMarket and getInstallAppMarkets build the same market intent, so the markets
 * listed are the ones that intent can open.
 */
package com.raldazo.icartoon.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.MarketPkgBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Device facts and small device actions: density conversion, toasts, network state, app version,
 * installed packages and the screen. Works on the application context.
 */
public class PhoneHelper {

    /**
     * Matches exactly eleven digits beginning with 1; isPhoneNumber trims before matching, so
     * surrounding spaces are accepted but any inner space or dash fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static PhoneHelper instance;
    /**
     * Bound to the main looper, so show can be called from worker threads and the toast is still
     * built on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only read and written inside the toast runnable, which always runs on the main thread, so
     * cancelling the old toast and storing the new one cannot interleave.
     */
    private Toast toast;

    public static synchronized PhoneHelper getInstance() {
        if (instance == null) {
            instance = new PhoneHelper();
        }
        return instance;
    }

    private Context context() {
        return App.getInstance();
    }

    public int dp2Px(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: at density 2.75, 10dp
        // gives 27.5 + 0.5 = 28px.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2Dp(float px) {
        return (int) (px / context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show(int resId) {
        show(context().getString(resId));
    }

    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, -1);
    }

    /**
     * A toast replaces the one still showing; gravity -1 keeps the system position.
     */
    public void show(final CharSequence text, final int duration, final int gravity) {
        // Null or empty text shows nothing and leaves any visible toast in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context(), text, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        // Called on the main thread, the toast appears at once; from any other thread it is posted
        // and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which every caller treats as no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isActiveNetworkWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 0 no network, 1 wifi (or other non-mobile link), 2/3/4 for 2G/3G/4G mobile data.
     */
    public int getNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than mobile, such as wifi or ethernet, counts as 1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // Every subtype not listed above, LTE and unknown or newer subtypes included, counts
            // as 4.
            default:
                return 4;
        }
    }

    private PackageInfo packageInfo() {
        try {
            // Any failure gives null; getVersion then returns "" and getVersionCode returns 0.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public int getStatusBarHeight() {
        int id = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and then 24dp converted to pixels
        // is used.
        return id > 0 ? context().getResources().getDimensionPixelSize(id) : dp2Px(24);
    }

    public DisplayMetrics getScreenDisplayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * The device id where the phone-state permission allows it, else the Android id.
     */
    public String getIME() {
        String id = null;
        try {
            // The device id is read only below Android 10 and only with READ_PHONE_STATE granted;
            // the Throwable catch also covers a SecurityException from getDeviceId.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                id = tm == null ? null : tm.getDeviceId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null or empty device id falls back to the Android id, so the result is never null,
        // only "" at worst.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The SIM operator code (MCC+MNC), "" without a SIM.
     */
    public String getOperators() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public boolean isInstallApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getApkFilePackageName(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // Returns null when the file cannot be parsed as a package archive.
        return info == null ? null : info.packageName;
    }

    /**
     * 0: not an installable apk; 2: an apk other apps can read and install; 1: an apk in private
     * storage that the installer cannot read.
     */
    public int isApkCanInstall(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            return 0;
        }
        // Below Android 7, an archive under /data/ gives 1; from Android 7 on, any parseable
        // archive gives 2, because install then shares it through a content uri.
        return path.startsWith("/data/") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 1 : 2;
    }

    /**
     * A uri other apps may open: the FileProvider of this app from Android 7 on, a file uri before.
     */
    public Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for this authority.
            return FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context;
        // READ_URI_PERMISSION lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context().startActivity(intent);
    }

    public void openWeb(String url) {
        // Any failure, a null or unparseable url or no app able to view it, is printed and
        // swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Intent marketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens this app's page in an app market; without a market a toast says so.
     */
    public void gotoMarket(Context context) {
        try {
            context.startActivity(marketIntent(context));
        } catch (Throwable e) {
            // Without a handling market, startActivity throws ActivityNotFoundException, and the
            // toast is shown instead.
            show("没有找到应用市场");
        }
    }

    /**
     * The installed apps that open market:// links, one entry per package.
     */
    public List<MarketPkgBean> getInstallAppMarkets(Context context) {
        List<MarketPkgBean> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(marketIntent(context), 0);
        // A package with several matching activities is added once, with the label and icon of its
        // first match in query order.
        HashSet<String> seen = new HashSet<>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                if (seen.add(pkg)) {
                    MarketPkgBean bean = new MarketPkgBean();
                    bean.pkgName = pkg;
                    bean.name = String.valueOf(info.loadLabel(pm));
                    bean.pkgIcon = info.loadIcon(pm);
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
