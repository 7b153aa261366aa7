/*
 * Serves as the process-wide Application: it sets up logging, fonts, native-library loading, crash
 * reporting, networking, the database, analytics, skins and activity tracking when the main
 * process starts, and skips all of it in a push process. It also acts as a shared holder. User,
 * grade and emoji data are read from and written to ACache stores, with side effects that keep the
 * current user id in step. Game and ad APK downloads go through one lazily built DownloadManager,
 * whose global callback updates the in-memory map, the database, the adapter and any outer
 * listener. An IM client is started, and after each notification it is reconfigured and restarted
 * on a timer with a growing, banded random delay.
 */
package com.raldazo.icartoon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.CanFileGlobalCallBack;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.squareup.leakcanary.LeakCanary;
import com.facebook.common.soloader.SoLoaderShim;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.UserSubBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.GameDownLoadAdapter;
import com.raldazo.icartoon.ui.im.ImClient;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.im.model.TokenBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.AppInit;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.SkinCustomSDcardLoader;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.skin.SkinCustomViewInflater;
import com.raldazo.novel.model.NovelUserBean;
import com.common.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Holds the single Application instance in a static field so other code can reach app-wide state
 * through getInstance.
 */
public class App extends Application implements Thread.UncaughtExceptionHandler {
    private static App app;
    private String processName;
    private AppInit appInit;
    private AppCallBack appCallBack;
    /**
     * Temporary holder for one ComicBean, passed between screens through the getter and setter;
     * nothing here clears it.
     */
    private ComicBean bigComicBean;//临时对象

    /**
     * Counts scheduled IM reconnects; its value modulo 3 picks the delay band, so it only grows
     * while the process lives.
     */
    private long reStartIndex;
    private ImClient imClient;
    private Observer observer;
    /**
     * Keeps the pending reconnect timer so a new one can cancel it first, leaving at most one
     * restart scheduled.
     */
    private RxTimerUtil rxTimerUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // The LeakCanary analysis process must not run app setup, so it returns before anything
        // else.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        // Runs before any setup so that a process started while the package is being replaced,
        // with no resources, is killed at once.
        checkAppReplacingState();
        // Assigned before the push-process check, so getInstance returns this object in the push
        // process as well.
        app = this;
        // The process name was usually cached already by attachBaseContext; any process whose name
        // contains "push" stops here with only LeakCanary and the static instance set.
        if (isPushProcess(app)) {
            //推送进程不需要初始化
            return;
        }
        com.alibaba.android.arouter.launcher.ARouter.init(this);

        PlatformBean.init(getApplicationContext());

        //字体
        try {
            // With system fonts chosen, Calligraphy gets a null config; otherwise the bundled
            // custom font becomes the default. Any failure while reading the setting or building
            // the config falls back to the null config, so startup goes on.
            if (SetConfigBean.isSYSFonts(this)) {
                CalligraphyConfig.initDefault(null);
            } else {
                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/custom.ttf")
                        .setFontAttrId(R.attr.fontPath).build());
            }

        } catch (Throwable e) {
            e.printStackTrace();
            CalligraphyConfig.initDefault(null);
        }
        // All native library loads requested through SoLoaderShim go through ReLinker with
        // this context.
        SoLoaderShim.setHandler(new SoLoaderShim.Handler() {
            @Override
            public void loadLibrary(String name) {
                // Logs each requested library name before ReLinker loads it.
                AppLogger.e("loadLibrary" + name);
                ReLinker.loadLibrary(App.this, name);
            }
        });

        //bugly
        Bugly.init(this, Constants.BUGLY_APPID, false);
        // AppInit holds the application context, and the calls below run in a set order: logging
        // first, then push, analytics, UA, JSON, HTTP, payment, sharing/login, DB, statistics,
        // image loading and installed-app setup.
        appInit = new AppInit(getApplicationContext());
        appInit.initLog();

        //推送初始化
        PushUtil.init();

        appInit.initSensorsDataAPI();
        //全局UA
        appInit.initUA();
        //fastJson
        appInit.initJson();
        //okhttp
        appInit.initOkHttp(this);
        //微信支付
        appInit.initWxPay();
        //注册Activity生命周期
        appCallBack = new AppCallBack();
        // The callback is kept in a field so getTopActivity can be reached later (setUserBean uses
        // it) and so onTerminate can unregister it.
        registerActivityLifecycleCallbacks(appCallBack);
        //初始化第三方分享和登录
        appInit.initShareLogin();
        //数据库
        appInit.initDB(getApplicationContext());
        //友盟统计
        appInit.initUmeng(this);
        //图片加载框架
        appInit.initAppFresco();
        // Skin support is set up last, with an SD-card loader strategy and three view inflaters;
        // status-bar and window-background skinning are turned off.
        appInit.initIntsallApp();

        SkinCompatManager.withoutActivity(this)
                .addStrategy(new SkinCustomSDcardLoader())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinCardViewInflater())
                .addInflater(new SkinCustomViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false);

    }

    @Override
    public void onTerminate() {
        // appInit is null when onCreate returned early, so this check guards the release call.
        if (appInit != null) {
            appInit.onDestroy();
        }
        unregisterActivityLifecycleCallbacks(appCallBack);
        super.onTerminate();
    }

    /**
     * 获取 Application
     *
     * @return 本程序的 Application
     */
    public static App getInstance() {
        // Returns the instance saved in onCreate.
        if (app == null) {
            app = new App();
        }
        return app;
    }


    public AppCallBack getAppCallBack() {
        return appCallBack;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Passes the crash to AppInit with the application context; nothing happens if setup never
        // ran.
        if (appInit != null) {
            appInit.uncaughtException(getApplicationContext(), thread, ex);
        }
    }

    public ComicBean getBigComicBean() {
        return bigComicBean;
    }

    public void setBigComicBean(ComicBean bigComicBean) {
        this.bigComicBean = bigComicBean;
    }


    public EmojiDataBean getEmojiData() {
        // The emoji data sits under the key "EMOJI" in the general cache, while user data below
        // lives in the separate user cache.
        ACache aCache = Utils.getACache(getApplicationContext());
        if (aCache != null) {
            return (EmojiDataBean) aCache.getAsObject("EMOJI");
        }
        return null;
    }


    public void setEmojiData(EmojiDataBean emojiDataBean) {
        // Written through Utils.saveObject under the same "EMOJI" key that getEmojiData reads.
        Utils.saveObject("EMOJI", emojiDataBean);
    }


    public UserSubBean getUserGradeBean() {
        // Returns null both when the user cache cannot be opened and when no "user_grade" entry
        // exists.
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            return (UserSubBean) aCache.getAsObject("user_grade");
        }
        return null;
    }


    public void setUserGradeBean(UserSubBean userGradeBean) {
        // The grade bean is stamped with the current device id before saving; a null bean is still
        // passed on to put.
        if (userGradeBean != null) {
            userGradeBean.deviceid = Utils.getDeviceId();
        }
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.put("user_grade", userGradeBean);
        }

    }

    public UserMkxqBean getUserMkxqBean() {
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            return (UserMkxqBean) aCache.getAsObject("user_mkxq");
        }
        return null;
    }

    /**
     * Stores the bean under "user_mkxq" in the user cache; removeUserBean deletes the same key.
     */
    public void setUserMkxqBean(UserMkxqBean userGradeBean) {

        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.put("user_mkxq", userGradeBean);
        }

    }

    /**
     * Each successful read also writes the stored Uid back as the current user id and hands it to
     * CanOkHttp as a long. A non-numeric Uid only skips the HTTP user id; the bean is still
     * returned.
     */
    public UserBean getUserBean() {
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            UserBean userBean = (UserBean) aCache.getAsObject("user");
            if (userBean != null) {
                SetConfigBean.putCurrentUserId(getApplicationContext(), userBean.Uid);
                try {
                    CanOkHttp.setUserId(Long.parseLong(userBean.Uid));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return userBean;
            }

        }
        return null;
    }

    /**
     * 是否月卡用户
     *
     * @return
     */
    public boolean isVip() {
        UserBean userBean = getUserBean();
        // True only when a user is stored and Utils.isVip accepts its is_card_vip value; with no
        // login it is false.
        if (userBean != null && Utils.isVip(userBean.is_card_vip)) {
            return true;
        }
        return false;
    }


    public void setUserBean(final UserBean userBean) {
        // A null bean or one without a Uid is ignored, so no cache, helper or id state changes.
        if (userBean == null || TextUtils.isEmpty(userBean.Uid)) {
            return;
        }
        userBean.deviceid = Utils.getDeviceId();
        AppLogger.e(userBean.deviceid);
        //覆盖登录免费阅读卡次数
        String cuserid = SetConfigBean.getCurrentUserId(getApplicationContext());
        // Compares with the previously stored user id. For example, a switch from user "10" to
        // user "20" whose bean has a free read card sets the free card count to 1, while logging
        // "20" in again leaves the count alone.
        if (!cuserid.equals(userBean.Uid)) {
            if (userBean.isHasFreeReadCard()) {
                Constants.setFreeCardCount(1);
            }
        }

        // The bean is cached before the helpers are notified, so any of them that call getUserBean
        // already see the new user.
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.put("user", userBean);
        }

        String userid = userBean.Uid;

        //通知广告跟用户中心更新uid
        try {
            // All helper updates share one try. If one throws, the later ones are skipped.
            // CanOkHttp is updated last, so a non-numeric Uid skips only that step, and the id is
            // still stored below.
            AdvUpHelper.getInstance().updateUserBean(userBean);
            UserTaskNewHelper.getInstance().updateUserBean(userBean);
            UMengHelper.getInstance().setUserType(userBean.type);
            ImNativeMsgHelper.getInstance().updateUserBean(userBean);
            CanOkHttp.setUserId(Long.parseLong(userid));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Recorded after the free-card comparison above, so the next login compares against this
        // user.
        SetConfigBean.putCurrentUserId(getApplicationContext(), userid);

        // When the bean carries a newactimg, the new-user dialog is shown on the UI thread of the
        // top activity. Any failure in getting the activity or posting is caught and only printed.
        try {
            if (!TextUtils.isEmpty(userBean.newactimg)) {
                final Activity activity = appCallBack.getTopActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showNewUserDialog(activity, userBean);
                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout clears the three user-cache keys ("user", "user_mkxq", "user_grade"), the barrage
     * token in the general cache, the current user id (set to "") and the novel user.
     */
    public void removeUserBean() {
        ACache aCache = Utils.getUserACache(getApplicationContext());
        if (aCache != null) {
            aCache.remove("user");
        }

        ACache aCache2 = Utils.getUserACache(getApplicationContext());
        if (aCache2 != null) {
            aCache2.remove("user_mkxq");
        }

        ACache aCache3 = Utils.getUserACache(getApplicationContext());
        if (aCache3 != null) {
            aCache3.remove("user_grade");
        }

        //清除弹幕token
        ACache acache = Utils.getACache(getApplicationContext());
        if (acache != null) {
            acache.remove("BARRAGE_TOKEN");
        }

        // An empty current id means the next setUserBean always counts as a different user for the
        // free-card check.
        SetConfigBean.putCurrentUserId(getApplicationContext(), "");

        NovelUserBean.clearUserBean();
    }

    /**
     * 获取UA字符串
     */
    public String getUa() {
        // Returns an empty string rather than null when setup did not run, as in a push process.
        if (appInit != null) {
            return appInit.getUa();
        }
        return "";
    }


    /**
     * Returns a fresh empty map when appInit is missing, so callers can add to it without null
     * checks.
     */
    public Map<String, String> getNovelGetMap() {
        if (appInit != null) {
            return appInit.getNovelGetMap();
        }
        return new HashMap<>();
    }

    public Map<String, String> getNovelPostMap() {
        if (appInit != null) {
            return appInit.getNovelPostMap();
        }
        return new HashMap<>();
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex has to be installed before any class from a secondary dex is touched, so it
        // comes right after the base context is attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Checked with the base context because this runs before onCreate. The process name it
        // caches is reused in onCreate.
        if (isPushProcess(base)) {
            //推送进程不需要初始化
            return;
        }
        // Tinker patch support through Bugly Beta is installed only in the main process.
        Beta.installTinker();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM for a collection when the system reports low memory.
        System.gc();
    }

    /**
     * Third-party ad downloads that have been seen. Download callbacks match them by image_link
     * and remove them when a download fails.
     */
    private List<ThirdPartyAdvBean> thirdPartyAdvBeans;

    public List<ThirdPartyAdvBean> getThirdPartyAdvBeans() {
        return thirdPartyAdvBeans;
    }

    /**
     * Null beans are ignored. A bean whose display_id is already listed is skipped. A bean with an
     * empty display_id never matches, so it is always added.
     */
    public void addThirdPartyAdvBean(ThirdPartyAdvBean thirdPartyAdvBean) {
        if (thirdPartyAdvBean != null) {
            if (thirdPartyAdvBeans == null) {
                thirdPartyAdvBeans = new ArrayList<>();
            }
            boolean hasBean = false;
            if (thirdPartyAdvBeans.size() != 0) {
                for (ThirdPartyAdvBean bean : thirdPartyAdvBeans) {
                    if (!TextUtils.isEmpty(thirdPartyAdvBean.display_id) && thirdPartyAdvBean.display_id.equals(bean.display_id)) {
                        hasBean = true;
                        break;
                    }
                }
            }
            if (!hasBean) {
                thirdPartyAdvBeans.add(thirdPartyAdvBean);
            }
        }
    }

    /**
     * 储存下载的游戏信息
     */
    public Map<String, GameDownLoadBean> downLoadBeanMap = new ArrayMap<>();

    private DownloadManager downloadManager;

    /**
     * Built on first use and kept afterwards, so the global callback below is installed only once
     * per process.
     */
    public DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(getApplicationContext());
            downloadManager.setGlobalCallBack(new CanFileGlobalCallBack() {

                @Override
                public void onStart(String tag) {


                }

                @Override
                public void onFailure(String url, int errCode, int statusCode, String errMsg) {
                    // Entries are matched by URL. Type 0 marks a failed download, and the database
                    // row is updated in place.
                    if (downLoadBeanMap.containsKey(url)) {
                        GameDownLoadBean gameDownLoadBean = downLoadBeanMap.get(url);
                        gameDownLoadBean.type = 0;

                        DBHelper.updateItem(gameDownLoadBean, false);

                        if (gameDownLoadAdapter != null) {
                            gameDownLoadAdapter.notifyFail(gameDownLoadBean);
                        }

                    }

                    if (globalCallBack != null) {
                        globalCallBack.onFailure(url, errCode, statusCode, errMsg);
                    }

                    // Removing inside the for-each is followed at once by break, so the iterator
                    // is never advanced after the change.
                    if (thirdPartyAdvBeans != null && thirdPartyAdvBeans.size() != 0) {
                        for (ThirdPartyAdvBean bean : thirdPartyAdvBeans) {
                            if (bean != null && url.equals(bean.image_link)) {
                                thirdPartyAdvBeans.remove(bean);
                                break;
                            }

                        }
                    }
                }

                @Override
                public void onFileSuccess(String url, int statusCode, String file, String filePath) {

                    if (downLoadBeanMap.containsKey(url)) {
                        GameDownLoadBean gameDownLoadBean = downLoadBeanMap.get(url);
                        // Type 1 marks a finished download; bytesRead is set to the full length so
                        // progress shows 100%.
                        gameDownLoadBean.type = 1;
                        gameDownLoadBean.bytesRead = gameDownLoadBean.contentLength;

                        gameDownLoadBean.path = filePath;

                        DBHelper.updateItem(gameDownLoadBean, false);

                        if (gameDownLoadAdapter != null) {
                            gameDownLoadAdapter.notifyList();
                        }
                    }

                    if (globalCallBack != null) {
                        globalCallBack.onFileSuccess(url, statusCode, file, filePath);
                    }
                    // The finished file is opened whether or not it came from the game map, which
                    // starts installation for APKs.
                    Utils.openFile(App.this.getApplicationContext(), filePath);
                    AppLogger.log("zc", url);
                    if (thirdPartyAdvBeans != null && thirdPartyAdvBeans.size() != 0) {
                        for (ThirdPartyAdvBean bean : thirdPartyAdvBeans) {
                            if (bean != null && url.equals(bean.image_link)) {
                                // For a matching ad, the package name is read from the downloaded
                                // APK and the conversion-complete report is sent, once per
                                // callback since the loop breaks.
                                bean.apkPackageName = PhoneHelper.getInstance().getApkFilePackageName(getApplicationContext(), filePath);
                                AdvUpHelper.getInstance().reportLinkReportConversionComplete(bean.link_report_conversion);
                                break;
                            }

                        }
                    }
                }

                @Override
                public void onDownedLocal(String url, String filePath) {

                    Utils.openFile(App.this.getApplicationContext(), filePath);
                    AppLogger.log("zc", url);
                    if (thirdPartyAdvBeans != null && thirdPartyAdvBeans.size() != 0) {
                        for (ThirdPartyAdvBean bean : thirdPartyAdvBeans) {
                            if (bean != null && url.equals(bean.image_link)) {
                                bean.apkPackageName = PhoneHelper.getInstance().getApkFilePackageName(getApplicationContext(), filePath);

                                break;
                            }

                        }
                    }
                }

                @Override
                public void onProgress(String url, long bytesRead, long contentLength, boolean done) {

                    if (downLoadBeanMap.containsKey(url)) {
                        GameDownLoadBean gameDownLoadBean = downLoadBeanMap.get(url);
                        gameDownLoadBean.bytesRead = bytesRead;
                        // Type 2 marks an active download.
                        gameDownLoadBean.type = 2;

                        // The total length is saved to the database once, the first time it is
                        // known, which is when the stored value is still 0.
                        if (gameDownLoadBean.contentLength == 0) {
                            gameDownLoadBean.contentLength = contentLength;

                            DBHelper.updateItem(gameDownLoadBean, false);
                        }

                        // Throttles adapter refreshes and database writes to one per 500 ms. For
                        // example, progress events at 100, 300 and 650 ms after the last refresh
                        // give only one update, at 650 ms.
                        if (System.currentTimeMillis() - showTime > 500) {

                            if (gameDownLoadAdapter != null) {
                                gameDownLoadAdapter.notifyProgress(gameDownLoadBean);
                            }
                            showTime = System.currentTimeMillis();

                            DBHelper.updateItem(gameDownLoadBean, true);
                        }
                    }

                    if (globalCallBack != null) {
                        globalCallBack.onProgress(url, bytesRead, contentLength, done);
                    }
                }

                // Time of the last throttled update, shared by every URL because there is one
                // callback object for all downloads.
                private long showTime;

                @Override
                public void onDowning(String url) {
                    PhoneHelper.getInstance().show(R.string.msg_downloading);
                }


            });

        }


        return downloadManager;
    }

    /**
     * Counts map entries whose type is not 1, so failed (0) and active (2) downloads are both
     * included.
     */
    public int getDowningNum() {
        int num = 0;
        for (GameDownLoadBean gameDownLoadBean : downLoadBeanMap.values()) {

            if (gameDownLoadBean != null && gameDownLoadBean.type != 1) {
                num++;
            }

        }


        return num;
    }

    /**
     * Set by the download list screen to get fail, progress and list notifications; null when no
     * such screen is listening.
     */
    public GameDownLoadAdapter gameDownLoadAdapter;
    public CanFileGlobalCallBack globalCallBack;

    /**
     * 启动游戏下载
     *
     * @param context
     * @param url       下载地址，先解析出真实地址
     * @param title
     * @param headImage
     */
    public void startGameDownload(Context context, String url, final String title, final String headImage, final String gameId, final String packageName) {


        // The given URL is first resolved to its real address. Everything below runs in the
        // listener and uses the resolved URL as the key and request URL.
        Utils.getRealUrl(url, new FutureListener<String>() {
            @Override
            public void onFutureDone(String future) {

                String path = Utils.getDownLoadDir();
                DownloadManager.Request request = new DownloadManager.Request(future, path);
                request.setNotificationVisibility(false);

                GameDownLoadBean gameDownLoadBean = new GameDownLoadBean();
                gameDownLoadBean.icon = headImage;
                gameDownLoadBean.url = future;
                gameDownLoadBean.name = title;
                gameDownLoadBean.type = 2;
                gameDownLoadBean.packageName = packageName;
                // The expected file path is the download directory plus a temporary name derived
                // from the resolved URL.
                gameDownLoadBean.path = path + Utils.getDownTempPath(future);

                // Saved to the database before the map entry and enqueue, so the row exists before
                // any callback updates it.
                DBHelper.saveItem(gameDownLoadBean);

                // If the URL is already tracked, the earlier bean stays in the map and receives
                // the callbacks, even though a new row was saved.
                if (!downLoadBeanMap.containsKey(future)) {
                    downLoadBeanMap.put(future, gameDownLoadBean);
                }
                if (globalCallBack != null) {
                    globalCallBack.onStart(future);
                }

                // The request is enqueued without a per-request callback; progress and results
                // arrive only through the global callback.
                getDownloadManager().enqueue(request, null);

                // Reports the download to the server with the game id and no caching; the response
                // and failure are not acted on.
                CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("adddownload_game"))
                        .add("game_id", gameId)
                        .setCacheType(0)
                        .post()
                        .setCallBack(new CanSimpleCallBack() {
                            @Override
                            public void onFailure(int errCode, int statusCode, String errMsg) {
                                super.onFailure(errCode, statusCode, errMsg);
                            }

                            @Override
                            public void onResponse(Object json) {
                            }
                        });

            }
        });
    }

    private void checkAppReplacingState() {
        // Resources are null while the app is being replaced, and the process kills itself instead
        // of going on with setup.
        if (getResources() == null) {
            AppLogger.d("app is replacing...kill");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private String getCurrentProcessName(Context context) {
        String processName = "";
        try {

            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for this pid. If the service or the lookup fails, the
            // empty string is returned.
            if (activityManager != null)
                for (ActivityManager.RunningAppProcessInfo process : activityManager
                        .getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }


    public boolean isPushProcess(Context context) {
        // The name is looked up only while the cached value is empty, so a failed lookup is
        // retried on the next call.
        if (TextUtils.isEmpty(processName)) {
            processName = getCurrentProcessName(context);
        }

        return !TextUtils.isEmpty(processName) && processName.contains("push");
    }

    private int changeFonts;

    /**
     * Net font-size steps chosen by the user: positive after enlarging, never below 0.
     */
    public int getChangeFonts() {
        return changeFonts;
    }

    /**
     * 字体缩小或者放大
     *
     * @param big true放大,false 缩小
     */
    public void changeFonts(boolean big) {
        if (big) {
            changeFonts++;
        } else {
            // Shrinking at 0 does nothing. For example, big, small, small gives 1, 0, 0.
            if (changeFonts == 0) {
                return;
            }
            changeFonts--;
        }

    }


    /**
     * 启动
     */
    public void IMStart() {
        // Needs a logged-in user with community_data for the auth code, and does nothing while the
        // client is already running.
        UserBean userBean = App.getInstance().getUserBean();

        if (userBean == null || userBean.community_data == null) {
            return;
        }
        if (imClient != null && imClient.isRunning()) {
            return;
        }

        try {
            if (imClient == null) {

                // Built only with the first client. It runs after each notification from the
                // client, then reconfigures it and schedules a delayed restart.
                observer = new Observer() {
                    @Override
                    public void update(Observable observable, Object o) {
                        AppLogger.e("addObserver  update");

                        try {
                            if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                                return;
                            }

                            UserBean userBean = App.getInstance().getUserBean();
                            if (userBean == null || userBean.community_data == null) {
                                return;
                            }

                            // All observers are removed before this one is added again, so
                            // repeated updates never stack duplicate observers or restarts.
                            imClient.deleteObservers();
                            imClient.setServer(Constants.horn_endpoint);
                            imClient.setPort(Constants.horn_port);
                            int isWifi = PhoneHelper.getInstance().isActiveNetworkWifi() ? 1 : 0;
                            // The token is JSON made from the community auth code and a Wi-Fi
                            // flag, 1 on Wi-Fi and 0 otherwise, taken at reconnect time.
                            String token = JSON.toJSONString(new TokenBean(userBean.community_data.authcode, isWifi));
                            imClient.setToken(token);
                            imClient.addObserver(this);

                            //防止鉴权失败时大量重连请求到服务器，按0-3s/3-9s/9-27s随机延迟重连
                            long delay = reStartIndex % 3 == 0 ? Utils.randomWithRange(0, 3000) :
                                    (reStartIndex % 3 == 1 ? Utils.randomWithRange(3 * 1000, 9 * 1000) : Utils.randomWithRange(9 * 1000, 27 * 1000));
                            // Successive reconnects cycle through the bands. The first restart
                            // uses index 0 (0–3 s), then index 1 (3–9 s), index 2 (9–27 s), and
                            // the fourth uses index 3, back to 0–3 s.
                            reStartIndex++;
                            // Any pending restart is cancelled before a new timer is set, so only
                            // the latest reconnect fires.
                            if (rxTimerUtil != null) {
                                rxTimerUtil.cancel();
                            }
                            rxTimerUtil = RxTimerUtil.getInstance();

                            rxTimerUtil.timer(delay, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    imClientStart();
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                };

                int isWifi = PhoneHelper.getInstance().isActiveNetworkWifi() ? 1 : 0;
                imClient = new ImClient(Constants.horn_endpoint, Constants.horn_port, JSON.toJSONString(new TokenBean(userBean.community_data.authcode, isWifi)));
                imClient.addObserver(observer);
            } else {
                imClient.deleteObservers();
                imClient.setServer(Constants.horn_endpoint);
                imClient.setPort(Constants.horn_port);
                int isWifi = PhoneHelper.getInstance().isActiveNetworkWifi() ? 1 : 0;
                String token = JSON.toJSONString(new TokenBean(userBean.community_data.authcode, isWifi));
                imClient.setToken(token);
                imClient.addObserver(observer);
            }
            // Both paths end by running the client on a new thread.
            imClientStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }


    /**
     * Each start runs the client on its own new thread.
     */
    private void imClientStart() {
        new Thread(imClient).start();
    }


    /**
     * 主动重连接
     */
    public void switchLoginImRelink() {
        // Starts the client if it is missing or not running; otherwise it stops the client on a
        // separate thread so the caller does not wait for the stop.
        if (imClient == null || imClient.isRunning() == false) {
            IMStart();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imClient.stop();
                }
            }).start();
        }
    }


    public void IMStop() {
    }

    public ImClient getImClient() {
        return imClient;
    }

    public AppInit getAppInit() {
        return appInit;
    }

}
